package com.pelmebex.sanguo.audio;

/**
 * 音效
 */
public interface ISoundEffect
{
}
