package com.selmeria.zaltadex.entity;

public class InvitationBean {
}
