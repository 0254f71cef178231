package com.velrovan.farsibible.Entity.ApiEntity.audiobible

/** An entry of the audio-Bible reply's app list; nothing reads its fields. */
class BibleApp
