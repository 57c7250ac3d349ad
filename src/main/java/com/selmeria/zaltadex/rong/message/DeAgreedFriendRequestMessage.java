package com.selmeria.zaltadex.rong.message;

public class DeAgreedFriendRequestMessage {
}
