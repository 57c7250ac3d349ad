package com.selmeria.zaltadex.entity.request;

public class FoodRequest {
}
