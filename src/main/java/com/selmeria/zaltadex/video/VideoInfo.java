package com.selmeria.zaltadex.video;

public class VideoInfo {
}
