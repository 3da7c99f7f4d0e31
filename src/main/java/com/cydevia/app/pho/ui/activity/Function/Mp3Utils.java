/*
 * Strips an MP3's leading ID3v2 header and trailing 128-byte TAG block, splits the audio into
 * frame sizes, and cuts or joins files by byte ranges under external storage. splitData writes an
 * intermediate copy with suffix 01, then a final copy with suffix 001, and returns the final path.
 * initMP3Frame turns that stripped file into a list of frame byte sizes. CutingMp3 takes that
 * list, maps seconds to frames at 26 ms each, and copies the byte range. composeMp3 runs splitData
 * on two inputs and appends the results.
 */
package com.cydevia.app.pho.ui.activity.Function;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class Mp3Utils {
    /**
     * Computed once at class load; the cut and compose output folders are built from this root.
     */
    private static final String LOCAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();


    //数据分割，筛选掉前面的ID3和后面的TAG
    public static String splitData(String cutSrc){
        // The input path is relative to external storage; the 01 file gets the ID3-stripped copy
        // and the 001 file, always the returned path, gets the final copy.
        File src = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+cutSrc);
        File dest = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+cutSrc+"01");
        File cut = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+cutSrc+"001");
        try {
            RandomAccessFile srcRaf = new RandomAccessFile(src,"rw");
            FileOutputStream destFos = new FileOutputStream(dest);
            byte[] id3 = new byte[3];
            // Reads the first three bytes; an ID3v2 header starts with the ASCII text ID3.
            srcRaf.read(id3);
            String string_id3 = new String(id3);
            if(string_id3.equals("ID3")){
                srcRaf.seek(6);
                byte[] size = new byte[4];
                // Example: size bytes 00 00 02 01 give (2<<7)+1 = 257, so audio starts at 257+10 =
                // 267.
                srcRaf.read(size);
                /** id3大小占4字节,
                 每个字节的最高位是flag位,只取低7位:
                 7f:0111 1111*/
                long setting_size = ((size[0]&0x7f)<<21)
                        +((size[1]&0x7f)<<14)
                        +((size[2]&0x7f)<<7)
                        +(size[3]&0x7f);
                /**前面10字节: 3(id3头)+1(id3版本)+1(id3二级版本)+1(id3标志)+4(id3大小flag位去掉)=10*/
                srcRaf.seek(setting_size+10);
                byte[] temp = new byte[4096];
                int mLen;
                // Copies everything after the ID3 header to the 01 file in 4096-byte chunks.
                while((mLen=srcRaf.read(temp))!=-1){
                    destFos.write(temp,0,mLen);
                }
                destFos.close();
                srcRaf.close();
            }else{
                // With no ID3 header, the whole file is copied unchanged.
                srcRaf.seek(0);
                byte[] temp = new byte[4096];
                int mLen;
                while((mLen=srcRaf.read(temp))!=-1){
                    destFos.write(temp,0,mLen);
                }
                destFos.close();
                srcRaf.close();
            }
            /**到此id3头过滤已完成*/
            RandomAccessFile destRaf = new RandomAccessFile(dest,"rw");
            byte[]   tag = new byte[3];
            // An ID3v1 tag is a fixed 128-byte block at the end that begins with TAG; a file
            // shorter than 128 bytes makes this offset negative, and the seek throws an
            // IOException caught below.
            destRaf.seek(destRaf.length()-128);
            destRaf.read(tag);
            String string_tag = new String(tag);
            if(!string_tag.equals("TAG")){
                FileOutputStream cutFos = new FileOutputStream(cut);
                destRaf.seek(0);
                byte temp[] = new byte[4096];
                int mLen;
                while((mLen=destRaf.read(temp))!=-1){
                    cutFos.write(temp,0,mLen);
                }
                destRaf.close();
                cutFos.close();
            }else{
                FileOutputStream cutFos = new FileOutputStream(cut);
                destRaf.seek(0);
                // Copies all but the last 128 bytes in a single read, so the whole stripped audio
                // is held in memory.
                byte temp[] = new byte[(int) (destRaf.length()-128)];
                destRaf.read(temp);
                cutFos.write(temp);
                destRaf.close();
                cutFos.close();
            }
        } catch (IOException e) {
            // On an I/O failure the 01 file is removed, but the 001 path is still returned.
            if(dest.exists()){
                dest.delete();
            }
        }
        return cut.getAbsolutePath();
    }

    /** 获取每帧的字节数,每帧的字节存入一个List中
     * @param cut 文件路径
     * @return 每帧字节数的列表,遇到无效帧头时返回null
     */
    public static List<Integer> initMP3Frame(String cut){
        File file = new File(cut);
        RandomAccessFile raf = null;
        List<Integer> frames = new ArrayList<>();
        int offset = 0;
        try {
            raf = new RandomAccessFile(file,"rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Walks frame by frame, treating each frame header as starting right where the previous
        // frame ends.
        while(offset<file.length()){

            byte[] temp = new byte[4];
            try {
                raf.seek(offset);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                raf.read(temp);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the third header byte is decoded: its top four bits index the bitrate table in
            // kbps, the next two bits the sample-rate table, and bit 1 is the padding flag.
            int bitRate = ((temp[2]>>4)&0x0000000f);
            int bitRateVal = getBitRate(bitRate)*1000;
            int sampleRate = (temp[2]>>2)&0x03;
            int sampleRateVal = getsampleRate(sampleRate);
            int padding = (temp[2]>>1)&0x01;
            // Indexes that map to 0 (bitrate 0 or 15, sample rate 3) mark data that is not a valid
            // header, and the whole scan returns null.
            if(bitRateVal==0||sampleRateVal==0){
                return null;
            }
            //每帧字节数 = 144*比特率/采样率+填充
            int frameSize =  144*bitRateVal/sampleRateVal+padding;
            // Example: bitrate index 9 (128 kbps), sample-rate index 0 (44100 Hz) and padding 1
            // give 144*128000/44100+1 = 417+1 = 418 bytes.
            frames.add(frameSize);
            offset +=frameSize;
        }
        return frames;
    }

    /**mp3切割方法,按每帧26毫秒把时间换算成帧数,截取对应的字节,得到切割后的地址
     * @param startTime 开始时间(秒)
     * @param endTime 结束时间(秒)
     * @param newFileName 新文件名
     * @return 切割后的文件路径,时间无效时返回null
     */
    public static String CutingMp3(String cut,String newFileName,List<Integer> frames,double startTime ,double endTime) {
        /**
         * 先将歌曲拆分帧,再将歌曲帧进行切分,根据时间确定所相关联的帧数
         */
        File file = new File(cut);
        String path = LOCAL_PATH + "/cut/";
        File rootFile = new File(path);
        if(!rootFile.exists()){
            rootFile.mkdirs();
        }
        //时间帧的转换1帧 = 26毫秒
        int start = (int) (startTime/0.026);
        // Example: 1.0 s becomes (int)(1.0/0.026) = 38 frames, because the cast truncates the
        // fractional frame.
        int stop = (int) (endTime/0.026);
        Log.e("start1", String.valueOf(start));
        Log.e("stop1", String.valueOf(stop));
        // Checking stop against the list size keeps both summing loops below inside the list.
        if( start>stop||start<0||stop<0||stop>frames.size()){
            return null;
        }else {
            long startFrame = 0;
            long stopFrame = 0;
            // Summing the sizes of the frames before start gives the byte offset where the cut
            // begins; the next loop gives the end offset the same way.
            for (int i = 0; i < start; i++) {
                startFrame += frames.get(i);
            }
            for (int i = 0; i < stop; i++) {
                stopFrame += frames.get(i);
            }
            File destFile = new File(rootFile + "/" + newFileName + ".mp3");
            try {
                //得到其开始传输的位置
                byte[] temp;
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                raf.seek(startFrame);
                FileOutputStream fos = new FileOutputStream(destFile);
                // Reads bytes from startFrame up to but not including stopFrame in one buffer;
                // start equal to stop yields an empty file.
                temp = new byte[(int) (stopFrame - startFrame)];
                raf.read(temp);
                fos.write(temp);
                raf.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The input file is deleted after the copy attempt, even when the copy failed.
            File file2 = new File(cut);
            if(file2.exists()){
                file2.delete();
            }
            return destFile.getAbsolutePath();
        }
    }

    private static int getBitRate(int index){
        // MPEG-1 Layer III bitrates in kbps; indexes 0 and 15 map to 0, which initMP3Frame treats
        // as invalid.
        int sampleIndex[] = {0,32,40,48,56,64,80,96,112,128,160,192,224,256,320,0};
        return sampleIndex[index];
    }

    private static int getsampleRate(int index){
        // MPEG-1 sample rates in Hz; index 3 is reserved and maps to 0.
        int rateIndex[] = {44100,48000,32000,0};
        return rateIndex[index];
    }

    /** 去掉ID3和TAG后把两个mp3文件首尾拼接成一个*/
    public static String composeMp3(String MusicSrc1,String MusicSrc2,String newFileName) throws IOException {

        //过滤id3
        String music1 = splitData(MusicSrc1);
        // Both inputs are stripped first, so no tag bytes sit between or around the two joined
        // parts.
        String music2 = splitData(MusicSrc2);
        File file1 = new File(music1);
        File file2 = new File(music2);

        int len;
        byte[] temp;
        //写入的文件全路径
        String path = LOCAL_PATH + "/compose/";
        File rootFile = new File(path);
        // mkdirs does nothing if the folder already exists.
        rootFile.mkdirs();

        File destFile = new File(rootFile + "/" + newFileName + ".mp3");
        FileInputStream fis = new FileInputStream(file1);
        FileOutputStream fos = new FileOutputStream(destFile);
        temp = new byte[4096];
        while ((len = fis.read(temp)) != -1) {
            fos.write(temp, 0, len);
        }
        fis.close();
        fos.close();

        FileInputStream fis2 = new FileInputStream(file2);
        // Opened in append mode so the second file is written after the first instead of replacing
        // it.
        FileOutputStream fos2 = new FileOutputStream(destFile, true);
        temp = new byte[4096];
        while ((len = fis2.read(temp)) != -1) {
            fos2.write(temp, 0, len);
        }
        fis2.close();
        fos2.close();

        // Only the stripped 001 copies are deleted; the inputs and their 01 copies stay in place.
        if (file1.exists()) {
            file1.delete();
        }
        if (file2.exists()) {
            file2.delete();
        }


        String newComposePath = destFile.getAbsolutePath();
        return newComposePath;
    }
}
