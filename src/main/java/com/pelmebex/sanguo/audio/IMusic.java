package com.pelmebex.sanguo.audio;

/**
 * 背景音乐
 */
public interface IMusic
{
}
