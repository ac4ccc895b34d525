package com.zm.sport_zy.bean

/** A course on the home screen: its title and its picture. */
data class HyydHomeEntity(val title: String, val img: Int)
