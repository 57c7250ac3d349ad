package com.selmeria.zaltadex.model.live;

public class TCVideoInfo {
}
