/*
 * Plays and captures voice for one branch number, routing both directions through a WebRtcAgent.
 * addToBuf cuts incoming audio into 1024-byte queue entries. The thread started by startOutAudio
 * turns each entry into 16-bit samples and appends them as far-end data, and the agent's onPlayer
 * callback writes processed samples to the AudioTrack. startTalk opens an AudioRecord whose thread
 * appends each read as near-end data, while onRecord hands the agent's bytes to the registered
 * MyRecordCallback. initAudioParameter must run before either start call because both threads use
 * the agent it creates, and the start flags keep the threads looping until the stop calls clear
 * them.
 */
package com.android.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import ipc.android.sdk.impl.PlayCtrlAgent;

import java.util.Vector;

public class AudioPlayer {
  static final String TAG = "AudioPlayer";
  public static boolean mIsHSP = false;

  /**
   * for audio  parameter
   *
   */
  public static class MyAudioParameter {
    public MyAudioParameter(int rate, int channel, int bitPer) {
      // Rates outside 4000 to 48000 Hz fall back to 8000, so 96000 becomes 8000. Any channel count
      // other than 2 gives mono, and any bit depth other than 8 gives 16-bit PCM.
      sampleRate = (rate >= 4000 && rate <= 48000) ? rate : 8000;
      channelConfig = 2 == channel ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
      audioFormat = 8 == bitPer ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
    }

    public MyAudioParameter(int rate) {
      // Unlike the three-argument form, this one takes the rate as given with no range check and
      // fixes mono 16-bit PCM.
      sampleRate = rate;
      channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
      audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    }

    public MyAudioParameter() {
      this(8000);
    }
    public int sampleRate;
    public int channelConfig;
    public int audioFormat;
  }

  /**
   * record data callback
   *
   */
  public interface MyRecordCallback {
    /**
     * 录音数据回调接口
     * @param buf 要回调的数据
     * @param len 数据长度
     * @param branchNO 通道编号
     */
    void recvRecordData(byte[] buf, int len, int branchNO);
  }

  private PlayCtrlAgent mPlayCtrlAgent;
  /**
   * Receives captured audio from the agent's onRecord callback. It is set by addRecordCallback,
   * cleared by removeRecordCallback, and checked for null before each call.
   */
  MyRecordCallback mRecordCallback;

  /**
   * Passed to WebRtcAgent.BeginProcess and to the record callback so listeners can tell players
   * apart.
   */
  private int mBranchNO = 0;
  /**
   * These are the loop conditions of the capture and playback threads. startInAudio and
   * startOutAudio set them and the stop methods clear them, after which each thread ends its
   * current pass and exits.
   */
  private boolean mIsStartInVoice;
  private boolean mIsStartOutVoice;
  private MyAudioParameter mAudioParameter;
  private AudioTrack mAudioTrack;
  private AudioRecord mAudioRecord;
  private Thread mEncodeThread;
  private Thread mDecodeThread;
  private Thread m_inThread;

  /**
   * Read once when a worker thread starts, in doDecode2 and doEncode3, so a change to this or to
   * mIsNoiseReduction only takes effect at the next start.
   */
  public boolean mIsAecm = true;
  public boolean mIsNoiseReduction = true;
  /**
   * Used as the slice size in bytes for addToBuf and as the frame size in samples for each capture
   * read.
   */
  private final int DEFAULT_PER_SAMPLE_SIZE = 1024;

  private Vector<Short> m_inBuf = new Vector<>();
  /**
   * The playback thread waits on mOutLock while the queue is empty, and addToBuf and stopOutAudio
   * notify it.
   */
  private final Object mOutLock = new Object();
  private final Object mInLock = new Object();
  /**
   * Created by initAudioParameter for the configured sample rate, and both worker threads depend
   * on it.
   */
  private WebRtcAgent mWebRtcAgent;
  boolean mbIsAecmhandler = false;

  /**
   * 构造函数
   *
   * @param branchNO 通道编号
   */
  public AudioPlayer(int branchNO) {
    mBranchNO = branchNO;
    mPlayCtrlAgent = PlayCtrlAgent.getInstance();
  }

  private void doAecmHand() {
    int minRead = DEFAULT_PER_SAMPLE_SIZE;
    short[] tempData = new short[minRead];
    if (mIsStartInVoice) {
      mWebRtcAgent.BeginProcess(mBranchNO);
    }
    short[] delayData = tempData;
    while (mIsStartInVoice || mIsStartOutVoice) {
      Log.e(TAG, "WebAcem:doAecmHand is running....");
      mbIsAecmhandler = true;
      long playTime = -1;
      if (mIsStartOutVoice) {
        if (mAudioVector.size() > 0) {
          AudioBuffer audio = mAudioVector.remove(0);
          int decodeLen = audio == null ? -1 : audio.mDataLen;
          if (decodeLen > 0) {
            if (mAudioTrack != null && audio.mAudioBuf != null) {
              playTime = System.currentTimeMillis();
              delayData = byte2ShortAry2(audio.mAudioBuf);
              if (!mIsStartInVoice) {
                mWebRtcAgent.AppendData(delayData, null);
              }
            }
          } else {
            Log.e(TAG, "音频解码一帧数据失败...decodeLen=" + decodeLen);
          }
        } else if (!mIsStartInVoice) {
          synchronized (mOutLock) {
            try {
              mOutLock.wait();
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        } else if (null != mAudioTrack) {
          mAudioTrack.write(tempData, 0, tempData.length);
          playTime = System.currentTimeMillis();
          delayData = tempData;
        }
      }

      if (mIsStartInVoice) {
        short recordSize = (short) (mAudioParameter.sampleRate / 100);
        short[] recordBuffer = new short[recordSize];
        long recordTime;
        int num = mAudioRecord.read(recordBuffer, 0, recordSize);
        recordTime = System.currentTimeMillis();
        Log.e(TAG, "WebAcem:doEncode------------>" + num + ",(recordTime-playTime)=" + (recordTime - playTime));
        if (mIsStartOutVoice) {
          mWebRtcAgent.AppendData(delayData, recordBuffer);
        } else if (!mIsStartOutVoice) {
          mWebRtcAgent.AppendData(null, recordBuffer);
        }
      }
    }

    mWebRtcAgent.EndProcess();
    mbIsAecmhandler = false;
  }
  private void doAecmHand2() {
    int minRead = DEFAULT_PER_SAMPLE_SIZE;
    short[] delayData = null;
    short[] tempData = new short[minRead];
    long recordTime = -1;
    while (mIsStartInVoice || mIsStartOutVoice) {
      Log.e(TAG, "WebAcem:doAecmHand is running....");
      mbIsAecmhandler = true;
      long playTime = -1;
      if (mIsStartOutVoice) {
        if (mAudioVector != null && mAudioVector.size() > 0) {
          AudioBuffer audio = mAudioVector.remove(0);
          int decodeLen = audio == null ? -1 : audio.mDataLen;
          if (decodeLen > 0) {
            if (mAudioTrack != null && audio.mAudioBuf != null) {
              //播放
              mAudioTrack.write(audio.mAudioBuf, 0, decodeLen);
              playTime = System.currentTimeMillis();
              delayData = byte2ShortAry(audio.mAudioBuf);
            }
          } else {
            Log.e(TAG, "音频解码一帧数据失败...decodeLen=" + decodeLen);
          }
        } else if (!mIsStartInVoice) {
          synchronized (mOutLock) {
            try {
              mOutLock.wait();
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        } else if (null != mAudioTrack) {
          //静音包填充
          mAudioTrack.write(tempData, 0, tempData.length);
          playTime = System.currentTimeMillis();
          delayData = tempData;
        }
      }

      if (mIsStartInVoice) {
        int recordSize = minRead;
        if (mIsAecm) {
          recordSize = 160;
        } else {
          recordSize = minRead;
        }

        short[] recordBuffer = new short[recordSize];
        int num = mAudioRecord.read(recordBuffer, 0, recordSize);
        recordTime = System.currentTimeMillis();
        Log.e(TAG, "WebAcem:doEncode------------>" + num + ",(recordTime-playTime)=" + (recordTime - playTime));
        int adTime = 500;  //阀值
        if (mIsStartOutVoice && (recordTime - playTime) < adTime ) {
          if (mWebRtcAgent == null) {
            mWebRtcAgent = WebRtcAgent.getInstance(mAudioParameter.sampleRate);
          }
          short[] processedDataOut = new short[recordSize];
          int isAecm = mWebRtcAgent.BufferFarendOrProcessAgent(delayData, recordBuffer, processedDataOut
                  , (short) recordSize , (short) (recordSize / 2), (short) (recordTime - playTime));

          if (mPlayCtrlAgent == null) {
            mPlayCtrlAgent = PlayCtrlAgent.getInstance();
          }
          int error = mPlayCtrlAgent.G711EncodeShortAgent(processedDataOut, recordBuffer, (short) recordSize);
          if (error == 0) {
            //回调
            if (null != mRecordCallback) {
              mRecordCallback.recvRecordData(short2ByteAry(processedDataOut), recordSize, mBranchNO);
            }
          }
          Log.i(TAG, "doEncode is success num=" + num + ",isAecm=" + isAecm);
        } else if (!mIsStartOutVoice) {
          //如果没有播放语音
          byte[] pcmBuf = new byte[recordSize];
          if (null == mPlayCtrlAgent) {
            mPlayCtrlAgent = PlayCtrlAgent.getInstance();
          }
          int error = mPlayCtrlAgent.G711EncodeAgent(pcmBuf, recordBuffer, (short) recordSize);
          if (error == 0) {
            //回调
            if (null != mRecordCallback) {
              mRecordCallback.recvRecordData(pcmBuf, recordSize, mBranchNO);
            }
          }

        }

      }
    }

    mbIsAecmhandler = false;
  }
  private void doDecode() {
    Log.i(TAG, "doDecode begin..., bufSize=" + mAudioVector.size());
    try {
      while (mIsStartOutVoice) {
        if ((mAudioVector != null && mAudioVector.size() > 0)) {
          while (!mAudioVector.isEmpty() && mIsStartOutVoice) {
            AudioBuffer audio = mAudioVector.remove(0);
            if (audio.mAudioBuf != null) {
              long start = System.currentTimeMillis();
              int decodeLen = audio.mDataLen;
              if (decodeLen > 0) {
                if (mAudioTrack != null) {
                  int sendDataLen = mAudioTrack.write(audio.mAudioBuf, 0, decodeLen);
                  long iStopTime = System.currentTimeMillis();
                  Log.i(TAG, "音频解码一帧数据成功...decodeThreadID=" + Thread.currentThread().getId() + ",pcmSize=" + decodeLen
                      + ",writeSize=" + sendDataLen + ",bufSize=" + mAudioVector.size() + ",totalTime=" + (iStopTime - start) +
                      "ms");
                }
              } else {
                Log.e(TAG, "音频解码一帧数据失败...decodeLen=" + decodeLen);
              }
            }
          }
        } else {
          synchronized (mOutLock) {
            mOutLock.wait();
          }
        }
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    Log.i(TAG, "doDecode end..., bufSize=" + mAudioVector.size());
  }

  /**
   * Playback thread body. It applies the echo-control and noise-reduction flags and opens
   * processing for this branch. It then blocks on mOutLock whenever the queue is empty and
   * otherwise drains the queue, passing samples as far-end data only, while audible output comes
   * back through onPlayer. A missing agent means initAudioParameter was not called, and the thread
   * ends at once.
   */
  private void doDecode2() {
    if (mWebRtcAgent != null) {
      mWebRtcAgent.EnableAecm(mIsAecm);
      mWebRtcAgent.EnableNoiseReduction(mIsNoiseReduction);
      mWebRtcAgent.BeginProcess(mBranchNO);
      while (mIsStartOutVoice) {
        if (mAudioVector.isEmpty()) {
          synchronized (mOutLock) {
            try {
              mOutLock.wait();
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        }

        // A wake-up from stopOutAudio lands here with the flag cleared, so the thread returns
        // instead of draining the queue that stop is clearing.
        if (!mIsStartOutVoice) {
          return;
        }
        while (!mAudioVector.isEmpty() && mIsStartOutVoice) {
          AudioBuffer audio = mAudioVector.remove(0);
          int decodeLen = audio == null ? -1 : audio.mDataLen;
          // Entries with a null array or a non-positive length are dropped. A 1024-byte entry
          // converts to 512 samples.
          if (decodeLen > 0 && audio.mAudioBuf != null) {
            short[] shorts = byte2ShortAry2(audio.mAudioBuf);
            mWebRtcAgent.AppendData(shorts, null);
          }
        }
      }
    } else {
      Log.e(TAG,"audio parameter not init");
    }

  }

  private void doEncode() {
    int minBufferSize = 0;

    mWebRtcAgent.BeginProcess(mBranchNO);
    while (mIsStartInVoice) {
      if (minBufferSize < DEFAULT_PER_SAMPLE_SIZE - 64) {
        minBufferSize = DEFAULT_PER_SAMPLE_SIZE;
      }
      short[] recordBuffer = new short[minBufferSize];
      if (null != mAudioRecord) {
        int num = mAudioRecord.read(recordBuffer, 0, minBufferSize);
        Log.e(TAG, "doEncode------------>" + num);
        if (num == minBufferSize) {
          if (!mIsHSP) {
            mWebRtcAgent.AppendData(null, recordBuffer);
          }
        } else {
          Log.i(TAG, "doEncode is fail num=" + num);
        }
      } else {
        break;
      }
    }
    mWebRtcAgent.EndProcess();
  }

  private void doEncode2() {
    if (mWebRtcAgent == null) {
      mWebRtcAgent = WebRtcAgent.getInstance(mAudioParameter.sampleRate);
    }
    int minBufferSize = DEFAULT_PER_SAMPLE_SIZE;
    mWebRtcAgent.BeginProcess(mBranchNO);
    while (mIsStartInVoice) {
      short[] pcmBuf = new short[minBufferSize];
      if (null != mAudioRecord) {
        int num = mAudioRecord.read(pcmBuf, 0, minBufferSize);
        Log.e(TAG, "doEncode------------>" + num);
        if (num == minBufferSize) {
          if (!mIsHSP) {
            mWebRtcAgent.AppendData(null, pcmBuf);
          }
          byte[] temp = new byte[minBufferSize];
          if (null == mPlayCtrlAgent) {
            mPlayCtrlAgent = PlayCtrlAgent.getInstance();
          }
          int error = mPlayCtrlAgent.G711EncodeAgent(temp, pcmBuf, (short) num);
          if (error == 0) {
            //回调
            if (null != mRecordCallback) {
              mRecordCallback.recvRecordData(temp, num, mBranchNO);
            }
          }
          Log.i(TAG, "doEncode is success num=" + num);
        } else {
          Log.i(TAG, "doEncode is fail num=" + num);
        }
      } else {
        break;
      }
    }
  }

  /**
   * Capture thread body. It needs mWebRtcAgent from initAudioParameter, since the agent is used
   * here without a null check. Each pass blocks in AudioRecord.read for up to 1024 samples and
   * appends the whole frame as near-end data, whatever count read returns, with unfilled slots
   * left zero. The loop ends when the flag clears or stopInAudio nulls the recorder.
   */
  private void doEncode3() {
    int minBufferSize = DEFAULT_PER_SAMPLE_SIZE;
    mWebRtcAgent.EnableAecm(mIsAecm);
    mWebRtcAgent.EnableNoiseReduction(mIsNoiseReduction);
    mWebRtcAgent.BeginProcess(mBranchNO);
    while (mIsStartInVoice) {
      short[] recordBuffer = new short[minBufferSize];
      if (null != mAudioRecord) {
        int num = mAudioRecord.read(recordBuffer, 0, minBufferSize);
        Log.d(TAG,"audio record read len=" + num);
        mWebRtcAgent.AppendData(null,recordBuffer);
      } else {
        break;
      }
    }

  }

  private void notiryDecodeThread() {
    // notify must be called while holding mOutLock, and it wakes one waiting thread.
    synchronized (mOutLock) {
      Log.i(TAG, "notifyDecodeThread");
      mOutLock.notify();
    }
  }

  private void notiryEncodeThread() {
    synchronized (mInLock) {
      mInLock.notify();
    }
  }

  private Vector<AudioBuffer> sliceBuf(AudioBuffer head, int sliceLen) {
    Vector<AudioBuffer> res = null;
    if (head != null && head.mAudioBuf != null) {
      res = new Vector<>();
      for (int total = head.mDataLen; total > 0; total -= sliceLen) {
      }
    }
    return res;
  }

  /**
   * Splits by the array's length rather than mDataLen. For example, 2500 bytes with dataSize 1024
   * give fresh copies of 1024, 1024 and 452 bytes. An array no longer than dataSize, or a dataSize
   * below 1, yields a list holding head itself, and a null array yields null.
   */
  private static Vector<AudioBuffer> spilAudioBuffer(AudioBuffer head, int dataSize) {
    Vector<AudioBuffer> result = null;
    if (head.mAudioBuf != null) {
      result = new Vector<>();
      byte[] bytes = head.mAudioBuf;
      int length = bytes.length;
      if (length > dataSize && dataSize >= 1) {
        byte[] tmp;
        if (length > dataSize) {
          int index;
          int num = length / dataSize;
          for (index = 0; index < num; index++) {
            tmp = new byte[dataSize];
            System.arraycopy(bytes, index * dataSize, tmp, 0, tmp.length);
            result.add(new AudioBuffer(tmp, tmp.length));
          }
          if (length % dataSize > 0) {
            tmp = new byte[length % dataSize];
            System.arraycopy(bytes, num * dataSize, tmp, 0, tmp.length);
            result.add(new AudioBuffer(tmp, tmp.length));
          }
        }
      } else {
        result.add(head);
      }
    }
    return result;
  }

  /**
   * Synchronizing the null check keeps two concurrent callers from both creating a thread. The
   * thread clears the field when doDecode2 returns, which lets a later start create a new one.
   */
  private synchronized void startDecodeThread() {
    if (mDecodeThread == null) {
      mDecodeThread = new Thread(
          new Runnable() {
            @Override
            public void run() {
              doDecode2();
              mDecodeThread = null;
            }
          });
      mDecodeThread.start();
    }
  }

  private synchronized void startEncodeThread() {
    // Same single-thread guard as startDecodeThread, but for the capture loop in doEncode3.
    if (mEncodeThread == null) {
      mEncodeThread = new Thread(
          new Runnable() {
            @Override
            public void run() {
              doEncode3();
              mEncodeThread = null;
            }
          });
      mEncodeThread.start();

    }
  }

  /**
   * Returns 1 on success or when no recorder is built, and -1 or -2 when a new AudioRecord can't
   * start.
   */
  private int startInAudio() {
    int ret = 1;
    // Restarting first releases the old recorder, so a fresh one is built with the current
    // parameters.
    if (mIsStartInVoice) {
      stopInAudio();
    }
    mIsStartInVoice = true;
    if (null == mAudioRecord) {
      int recordBufferSize;
      // Without initAudioParameter, the default 8000 Hz mono 16-bit setting is used.
      if (mAudioParameter == null) {
        mAudioParameter = new MyAudioParameter();
      }
      int sampleRate = mAudioParameter.sampleRate;
      int channelConfig = mAudioParameter.channelConfig;
      int audioFormat = mAudioParameter.audioFormat;
      int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
      Log.i(TAG, "AudioRecord's min=" + minBufferSize);
      // A non-positive minimum opens nothing, yet the flag stays set and 1 is returned.
      if (minBufferSize > 0) {
        // The size is twice the larger of the minimum and 1024, so a minimum of 640 gives 2048
        // bytes and a minimum of 1280 gives 2560.
        recordBufferSize = minBufferSize > DEFAULT_PER_SAMPLE_SIZE ? 2 * minBufferSize : 2 * DEFAULT_PER_SAMPLE_SIZE;
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat,
            recordBufferSize);

        if (mAudioRecord.getState() == 3) { //如果麦克风正在使用
          Log.w(TAG, "other app is recording...");
          ret = -1;
        } else if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
          // The capture thread is started only after recording is running.
          mAudioRecord.startRecording();
          startEncodeThread();
        } else {
          Log.w(TAG, "startRecording is fail...");
          ret = -2;
        }
      }
    }
    return ret;
  }

  private void stopInAudio() {
    // Clearing the flag first lets the capture thread leave its loop. The recorder is stopped only
    // if initialized, but it is always released and nulled so the next startInAudio builds a new
    // one.
    mIsStartInVoice = false;
    notiryEncodeThread();
    if (null != mAudioRecord) {
      if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
        mAudioRecord.stop();
      }
      mAudioRecord.release();
      mAudioRecord = null;
    }
  }

  /**
   * Playback queue shared by addToBuf and the playback thread, and Vector synchronizes each single
   * call on it.
   */
  private Vector<AudioBuffer> mAudioVector = new Vector<>();

  private void addToInBuf(AudioBuffer audio) {
    if (mIsStartOutVoice) {
      mAudioVector.add(audio);
      notiryDecodeThread();
    }
  }
  private void clearNoise(short[] nearlyBuffer, int length, int adjustment) {
    for (int i = length; i < adjustment + length; i++) {
      nearlyBuffer[i] = (short) (nearlyBuffer[i] >> 2);
    }
  }

  /**
   * 添加数据回调接口
   *
   * @param recordCallback 数据回调
   */
  public void addRecordCallback(MyRecordCallback recordCallback) {
    mRecordCallback = recordCallback;
  }

  /**
   * 向缓冲中添加数据
   *
   * @param head 音频数据
   */
  public synchronized void addToBuf(AudioBuffer head) {
    Log.i(TAG, "addToBuf,isStartOutVoice=" + mIsStartOutVoice + ",bufLen=" + head.mDataLen + ",mBranchNO=" + mBranchNO);
    // Data arriving while output is stopped is dropped.
    if (mIsStartOutVoice) {
      Vector<AudioBuffer> list = spilAudioBuffer(head, DEFAULT_PER_SAMPLE_SIZE);
      mAudioVector.addAll(list);
      // A waiting playback thread is woken only once more than two slices are queued. With
      // 1024-byte slices, that means over 2048 bytes unless the thread is already draining.
      if (mAudioVector.size() > 2) {
        notiryDecodeThread();
      }
    }
    Log.i(TAG, "addToBuf,end...");
  }

  /**
   * Widens each byte to one sample with its sign kept, so the byte -1 becomes -1. No bytes are
   * paired, and unlike byte2ShortAry2 the result is as long as the input.
   */
  public short[] byte2ShortAry(byte[] data) {
    if(data == null){
      return null;
    }
    short[] shorts = new short[data.length];
    for (int i = 0; i < shorts.length; i++) {
      shorts[i] = data[i];
    }
    return shorts;
  }

  public short[] byte2ShortAry2(byte[] audio_bytes) {
    short[] shorts = null;
    if(audio_bytes == null){
      return shorts;
    }
    // Odd lengths round up, so 5 bytes give 3 samples.
    shorts = new short[audio_bytes.length % 2 == 0
        ? audio_bytes.length / 2 :
        (audio_bytes.length / 2 + 1) ];

    // little-endian pairs; a trailing odd byte gets a zero high byte
    for (int i = 0, shortIndex = 0;  i < audio_bytes.length; i+=2) {
      // For the bytes 0x34 then 0x12, the masked low byte and the shifted high byte combine to
      // 0x1234.
      short tmpSh = (short) (((audio_bytes[i] & 0xFF)
          | (i + 1 != audio_bytes.length ? audio_bytes[i + 1] : (byte) 0) << 8 ));
      shorts[shortIndex++] = tmpSh;
    }
    return shorts;
  }

  /**
   * 初始化AudioPlayer
   *
   * @param param AudioPlayer的配置参数
   */
  public void initAudioParameter(MyAudioParameter param) {
    // This must run before startOutAudio and startTalk, because the worker threads use the agent
    // fetched here. The stored parameter replaces any default.
    mAudioParameter = param;

    // Only the sample rate is handed to the agent, so channel and bit depth in param don't reach
    // it.
    mWebRtcAgent = WebRtcAgent.getInstance(mAudioParameter.sampleRate);
    // The agent returns processed audio through onPlayer for playback and through onRecord for
    // capture.
    mWebRtcAgent.setCallback(new WebRtcAgent.WebRtcCallback() {
      @Override
      public synchronized int onPlayer(int branchNo, short[] playerBuffer) {
        // Samples are dropped unless output is running and the track is initialized, and 0 is
        // returned either way.
        if (mIsStartOutVoice && mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
          int playerSize = mAudioTrack.write(playerBuffer, 0, playerBuffer.length);
          Log.d(TAG, "onPlayer src len=" + playerBuffer.length + ", player len=" + playerSize);
        }
        return 0;
      }

      @Override
      public int onRecord(int branchNo, byte[] recordBuffer) {
        // The full array length is reported, and this player's branch number is sent instead of
        // the branchNo argument.
        int recordLen = recordBuffer.length;
        Log.i(TAG, "onRecord data len=" + recordLen);
        //回调
        if (null != mRecordCallback) {
          mRecordCallback.recvRecordData(recordBuffer, recordLen, mBranchNO);
        }
        return 0;
      }
    });
  }

  /**
   * 移除回调
   */
  public void removeRecordCallback() {
    mRecordCallback = null;
  }

  /**
   * Keeps the low 8 bits of each sample, one byte per sample, so 0x1234 becomes 0x34 and 300
   * becomes 44.
   */
  public byte[] short2ByteAry(short[] shorts) {
    if(shorts == null){
      return null;
    }
    byte[] data = new byte[shorts.length];
    for (int i = 0; i < data.length; i++) {
      data[i] = (byte) shorts[i];
    }
    return data;
  }

  /**
   * 开始语音输出
   *
   * @return 始终为1
   */
  public synchronized int startOutAudio() {
    // A running output is stopped first, which releases the track and clears any queued audio.
    if (mIsStartOutVoice) {
      stopOutAudio();
    }

    mIsStartOutVoice = true;

    if (null == mAudioTrack) {
      int sampleRate, channelConfig, audioFormat;
      if (mAudioParameter == null) {
        mAudioParameter = new MyAudioParameter();
      }
      sampleRate = mAudioParameter.sampleRate;
      channelConfig = mAudioParameter.channelConfig;
      audioFormat  = mAudioParameter.audioFormat;
      // The track buffer is four times the reported minimum, so 1280 gives 5120 bytes. A
      // non-positive minimum leaves no track and no playback thread while the flag stays set.
      int max = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
      Log.i(TAG, "startOutAudio," + "sample rate=" + sampleRate + ",channel=" + channelConfig + ",format=" + audioFormat +
          ",AudioTrack's maxjitter = " + max);
      int buffSize = 0;
      if (max > 0) {
        buffSize = max * 4;
        mAudioTrack = new AudioTrack(
            AudioManager.STREAM_MUSIC,
            sampleRate,
            channelConfig,
            audioFormat,
            buffSize,
            AudioTrack.MODE_STREAM);

        // The listener only logs.
        mAudioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
          @Override
          public void onMarkerReached(AudioTrack arg0) {
            Log.d(TAG, "onMarkerReached...");
          }

          @Override
          public void onPeriodicNotification(AudioTrack arg0) {
            Log.d(TAG, "onPeriodicNotification...");
          }
        });
        if (mAudioTrack.getState() == 1) {
          // The playback thread starts only once the track is playing.
          mAudioTrack.play();
          startDecodeThread();
        } else {
          Log.w(TAG, "play audio is fail...");
        }
      }
    } else {
      // A track left from an earlier start is reused and play is called again, without starting a
      // new thread.
      if (mAudioTrack.getState() != AudioTrack.PLAYSTATE_PLAYING) {
        mAudioTrack.play();
      }
    }
    return 1;
  }

  /**
   * 开始语音输入
   *
   * @return 始终为1
   */
  public int startTalk() {
    // The status from startInAudio is discarded.
    startInAudio();
    return 1;
  }

  /**
   * 停止语音输出
   */
  public synchronized void stopOutAudio() {
    // The flag is cleared before the notify, so the woken playback thread sees it and returns. The
    // queue is cleared afterwards so that stale audio isn't played after the next start.
    mIsStartOutVoice = false;
    notiryDecodeThread();
    if (null != mAudioTrack) {
      if (mAudioTrack.getState() == 1) {
        Log.i(TAG, "stop out audio");
        mAudioTrack.stop();
      }
      mAudioTrack.release();
      mAudioTrack = null;
    }
    if (mAudioVector != null) {
      mAudioVector.clear();
    }


  }

  /**
   * 停止语音输入
   */
  public void stopTalk() {
    stopInAudio();
  }

}
