package com.zm.sport_zy.bean

/** An exercise: its title, still picture, tip and frame animation. */
data class HyydProjectEntity(val title: String, val img: Int, val msg: String, val animRes: Int)
