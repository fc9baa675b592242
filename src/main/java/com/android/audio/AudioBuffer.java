/*
 * Holds a chunk of audio bytes with its valid length, sharing the caller's array or copying its
 * first part, and formats both for log output.
 */
package com.android.audio;

import java.nio.ByteBuffer;

/**
 * for voice player
 */
public class AudioBuffer {
  public byte [] mAudioBuf;
  public int mDataLen;

  public AudioBuffer(byte [] audioBuf, int dataLen) {
    mAudioBuf = audioBuf;
    mDataLen = dataLen;
  }

  public AudioBuffer(byte [] audioBuf, int dataLen, boolean is_copy) {
    if (is_copy) {
      // The copy keeps only the first dataLen bytes, so a 4096-byte array with dataLen 1000 yields
      // a 1000-byte array.
      ByteBuffer buffer = ByteBuffer.allocate(dataLen);
      buffer.put(audioBuf, 0, dataLen);
      mAudioBuf = buffer.array();
      mDataLen = dataLen;
    } else {
      mAudioBuf = audioBuf;
      mDataLen = dataLen;
    }
  }

  public static String bytes2String(byte[] arrayBytes){
    String ret = "";
    if(arrayBytes == null){
      return ret;
    }
    StringBuffer buffer = new StringBuffer();
    buffer.append("[");
    for(byte tmp : arrayBytes) {
      buffer.append(Byte.toString(tmp)).append(",");
    }
    // Closing with ",]" produces ",,]", and removing ",," turns {1,2} into "[1,2]", while an empty
    // array gives "[,]".
    buffer.append(",]");
    ret = buffer.toString();
    ret = ret.replaceAll(",,","");
    return ret;
  }
  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("AudioBuffer@[")
        .append("mDataLen=").append(mDataLen).append(",")
        .append("mAudioBuf=").append(bytes2String(mAudioBuf)).append("]");
    return buffer.toString();
  }
}
