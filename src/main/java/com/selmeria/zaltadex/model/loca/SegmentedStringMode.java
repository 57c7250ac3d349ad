package com.selmeria.zaltadex.model.loca;

public class SegmentedStringMode {
}
