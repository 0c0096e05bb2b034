/*
 * Encodes bytes to standard Base64 text with '=' padding, and decodes such text back. encode packs
 * each three bytes into a 24-bit value and emits four six-bit characters from BASE64_ALPHABET,
 * inserting a space after every fifteen groups. decode skips spaces and control characters between
 * four-character groups, so it reads encode's output back.
 */
package com.eldevex.jdsdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec{

  private final static char[] BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

  /**
   * Maps one character to its six-bit value: 'A'-'Z' to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61,
   * '+' to 62 and '/' to 63. '=' counts as 0 so padded groups still combine. Any other character
   * throws RuntimeException.
   */
  private static int decodeChar(char ch){

    int code;
    if(('A' <= ch)&&(ch <= 'Z')){
      code = ch-'A';
    }else if(('a' <= ch)&&(ch <= 'z')){
      code = ch-'a'+26;
    }else if(('0' <= ch)&&(ch <= '9')){
      code = ch-'0'+26+26;
    }else{
      switch(ch){
        case '+': code = 62; break;
        case '/': code = 63; break;
        case '=': code = 0; break;
        default:
          throw new RuntimeException("unexpected code: "+ch);
      }
    }

    return code;
  }

  public static String encode(byte[] bytes){
    int i,len = bytes.length;
    StringBuffer sb = new StringBuffer(bytes.length*3/2);
    int b1,b2,b3;
    int c1,c2,c3,c4;
    int triple;
    int j = 0;

    // Runs while at least three bytes remain, so afterwards i is len-2, len-1 or len. For len 5
    // the loop runs once at i=0 and stops at i=3, which is len-2, giving a two-byte tail. Empty
    // input matches neither tail branch and returns "".
    for(i = 0; i < len-2; i += 3){
      b1 = (int)(bytes[i]&0xFF);
      b2 = (int)(bytes[i+1]&0xFF);
      b3 = (int)(bytes[i+2]&0xFF);
      triple = (b1<<16)|(b2<<8)|b3;

      // Example: the bytes 'M','a','n' (77, 97, 110) give triple 0x4D616E, which splits into 19,
      // 22, 5 and 46, encoding to "TWFu".
      c1 = triple>>18&0x3f;
      c2 = triple>>12&0x3f;
      c3 = triple>>6&0x3f;
      c4 = triple&0x3f;

      sb.append(BASE64_ALPHABET[c1]);
      sb.append(BASE64_ALPHABET[c2]);
      sb.append(BASE64_ALPHABET[c3]);
      sb.append(BASE64_ALPHABET[c4]);

      // a space after every 15 groups
      if(j >= 14){
        sb.append(" ");
        j = 0;
      }else{
        j++;
      }
    }

    // Two bytes left: their 16 bits fill three characters, and one '=' completes the group.
    if(i == 0+len-2){
      b1 = (int)(bytes[i]&0xFF);
      b2 = (int)(bytes[i+1]&0xFF);
      triple = (b1<<16)|(b2<<8);

      c1 = triple>>18&0x3f;
      c2 = triple>>12&0x3f;
      c3 = triple>>6&0x3f;

      sb.append(BASE64_ALPHABET[c1]);
      sb.append(BASE64_ALPHABET[c2]);
      sb.append(BASE64_ALPHABET[c3]);
      sb.append("=");
    }else if(i == 0+len-1){
      b1 = (int)(bytes[i]&0xFF);
      triple = b1<<16;

      c1 = triple>>18&0x3f;
      c2 = triple>>12&0x3f;

      sb.append(BASE64_ALPHABET[c1]);
      sb.append(BASE64_ALPHABET[c2]);
      sb.append("==");
    }

    return sb.toString();
  }

  /**
   * Each group must be complete, because charAt runs past the end on a trailing partial group and
   * throws StringIndexOutOfBoundsException. Characters at or below ' ' are skipped only between
   * groups, never inside one.
   */
  private static void decodeTo(String s, OutputStream out)
    throws IOException{
    int i=0,len=s.length();

    while (true){
      while ((i<len)&&(s.charAt(i)<=' ')) i++;
      if (i==len) break;

      int tri = (decodeChar(s.charAt(i))<<18)
          + (decodeChar(s.charAt(i+1))<<12)
          + (decodeChar(s.charAt(i+2))<<6)
          + decodeChar(s.charAt(i+3));

      out.write((tri>>16)&0xFF);
      // A '=' also ends the whole loop, so any text after the first padded group is ignored.
      if (s.charAt(i+2)=='=') break;
      out.write((tri>>8)&0xFF);
      if (s.charAt(i+3)=='=') break;
      out.write(tri&0xFF);

      i += 4;
    }
  }

  /**
   * Characters outside the alphabet surface as decodeChar's RuntimeException; they are not caught
   * here.
   */
  public static byte[] decode(String s){
    ByteArrayOutputStream bos=new ByteArrayOutputStream();
    try{
      decodeTo(s, bos);
    }catch(IOException e){
      throw new RuntimeException();
    }

    byte[] decodedBytes=bos.toByteArray();
    try{
      bos.close();
    }catch(IOException ex){
      System.err.println("Error while decoding BASE64: "+ex.toString());
    }
    return decodedBytes;
  }
}
