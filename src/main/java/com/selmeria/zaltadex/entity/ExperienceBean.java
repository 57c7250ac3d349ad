package com.selmeria.zaltadex.entity;

public class ExperienceBean {
}
