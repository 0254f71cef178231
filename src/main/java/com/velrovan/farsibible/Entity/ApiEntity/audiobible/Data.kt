package com.velrovan.farsibible.Entity.ApiEntity.audiobible

/** The data part of the audio-Bible reply; nothing reads its fields. */
class Data
