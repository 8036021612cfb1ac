/*
 * Plays short sound effects from raw resources through one SoundPool. The constructor loads every
 * given resource and remembers each one by its position in the argument list. play(index) fires a
 * loaded sound, and destroy releases the pool.
 */
package com.kk.starclass.util;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import androidx.annotation.RawRes;

import com.kk.framework.core.FrameWorkManager;

import java.util.HashMap;

/**
 * Func: 音效播放
 */
public class AudioEffectPlayer {

    private SoundPool soundPool;
    /**
     * The key is the resource's position in the constructor arguments and the value is the sound
     * id that SoundPool.load returned. For example, new AudioEffectPlayer(a, b) followed by
     * play(1) plays b.
     */
    private HashMap<Integer, Integer> soundIdMap;


    private static AudioEffectPlayer defAudioEffectPlayer;

    public AudioEffectPlayer(@RawRes int... rawIds) {
        soundIdMap = new HashMap<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //最多同时播放的音频数量
            builder.setMaxStreams(3);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
        }


        for (int i = 0, length = rawIds.length; i < length; i++) {
            // SoundPool loads sounds asynchronously, so a sound played right after construction
            // may not be ready yet.
            soundIdMap.put(i, soundPool.load(FrameWorkManager.getApplication(), rawIds[i], 1));
        }

    }

    public void play(int soundIndex) {
        soundPool.play(soundIdMap.get(soundIndex), 1, 1, 0, 0, 1f);
    }

    public void destroy() {
        soundPool.release();
        soundIdMap.clear();
    }
}
