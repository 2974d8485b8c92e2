// Stand-in for MIDP's javax.microedition.rms.RecordStore (port layer): one file per store under -Drms.dir (default target/rms).
package com.a.a.g;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class f {
	// The file holds the records in id order, each as an int length and its bytes.
	private final File file;

	private f(File file) {
		this.file = file;
	}

	private static File file(String name) {
		try {
			return new File(System.getProperty("rms.dir", "target/rms"), URLEncoder.encode(name, "UTF-8") + ".rms");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** openRecordStore */
	public static f a(String name, boolean create) throws g {
		File file = file(name);
		if (!file.exists()) {
			if (!create) {
				throw new i(name);
			}
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				throw new g(e.toString());
			}
		}
		return new f(file);
	}

	/** deleteRecordStore */
	public static void w(String name) throws g {
		File file = file(name);
		if (!file.exists()) {
			throw new i(name);
		}
		if (!file.delete()) {
			throw new g("cannot delete " + name);
		}
	}

	private List<byte[]> records() throws g {
		List<byte[]> records = new ArrayList<byte[]>();
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			while (true) {
				int length;
				try {
					length = in.readInt();
				} catch (EOFException end) {
					return records;
				}
				byte[] data = new byte[length];
				in.readFully(data);
				records.add(data);
			}
		} catch (IOException e) {
			throw new g(e.toString());
		}
	}

	/** getNumRecords */
	public int aq() throws g {
		return records().size();
	}

	/** closeRecordStore: every call reads and writes the file, so nothing is held open. */
	public void ap() throws g {
		if (!file.exists()) {
			throw new i(file.getName());
		}
	}

	/** addRecord: returns the new record's id. */
	public int e(byte[] data, int off, int len) throws g {
		int id = aq() + 1;
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file, true))) {
			out.writeInt(len);
			out.write(data, off, len);
		} catch (IOException e) {
			throw new h(e.toString());
		}
		return id;
	}

	/** getRecord */
	public byte[] z(int id) throws g {
		List<byte[]> records = records();
		if (id < 1 || id > records.size()) {
			throw new g("invalid record id " + id);
		}
		return records.get(id - 1);
	}
}
