package com.velrovan.farsibible.Entity.roomEntity.alarmclock

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/** A Bible alarm; it travels in the alarm intent as a Serializable extra. */
@Entity(tableName = "alarmclockentity")
data class alarmclockentity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val millis: Long,
    val hour: Int,
    val minite: Int,
    val isActive: Boolean,
    val note: String,
    val isSnoozeEnable: Boolean,
    val snoozeValue: Int,
    val isRepeatEnable: Boolean,
    val mon: Boolean,
    val tue: Boolean,
    val wed: Boolean,
    val thu: Boolean,
    val fri: Boolean,
    val sat: Boolean,
    val sun: Boolean,
    val soundType: Int,
    val volume: Int,
    val soundName: String,
    val soundPlayed: Boolean
) : Serializable
