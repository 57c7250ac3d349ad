package com.selmeria.zaltadex.model.hotel;

public class HotelBrandList {
}
