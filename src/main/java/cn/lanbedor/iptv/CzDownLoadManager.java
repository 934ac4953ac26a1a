/*
 * Plain holder of download state: a busy flag and two size counters.
 */
package cn.lanbedor.iptv;

/** State of the full-version download; nothing in this version creates one. */
public class CzDownLoadManager {
	public boolean isDownLoading;
	public int curDownFileSize;
	public int curDownTotalSize;
}
