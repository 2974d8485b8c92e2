// Stand-in for MIDP's javax.microedition.lcdui.Font (port layer): the TTF named by -Dfont.file, AWT's Dialog for what it lacks or when absent.
package com.a.a.e;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

public class g {
	public static final int SIZE_SMALL = 8, SIZE_MEDIUM = 0, SIZE_LARGE = 16;
	public static final int STYLE_PLAIN = 0, STYLE_BOLD = 1, STYLE_ITALIC = 2;
	private static Font base;
	private final int height;
	// Debian's Droid fallback face has CJK glyphs but no Latin ones: those come from Dialog.
	private final Font face, dialog;
	private final FontMetrics faceMetrics, dialogMetrics;

	private g(int style, int height) {
		this.height = height;
		face = base().deriveFont(style & 3, (float) height);
		dialog = new Font(Font.DIALOG, style & 3, height);
		Graphics2D scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		faceMetrics = scratch.getFontMetrics(face);
		dialogMetrics = scratch.getFontMetrics(dialog);
	}

	private static synchronized Font base() {
		if (base == null) {
			try {
				base = Font.createFont(Font.TRUETYPE_FONT, new File(System.getProperty("font.file", "/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf")));
			} catch (Exception e) {
				base = new Font(Font.DIALOG, Font.PLAIN, 1);
			}
		}
		return base;
	}

	/** getFont: SMALL draws 16-px glyphs (a CJK glyph is 16 px wide), MEDIUM 20, LARGE 24. */
	public static g create(int face, int style, int size) {
		return new g(style, size == SIZE_SMALL ? 16 : size == SIZE_LARGE ? 24 : 20);
	}

	public int getHeight() {
		return height;
	}

	public int stringWidth(String s) {
		return draw(null, s, 0, 0);
	}

	/** Draws s with its baseline at y when g2 is not null; returns its width. */
	public int draw(Graphics2D g2, String s, int x, int y) {
		int width = 0;
		for (int start = 0, end; start < s.length(); start = end) {
			boolean own = face.canDisplay(s.charAt(start));
			for (end = start + 1; end < s.length() && face.canDisplay(s.charAt(end)) == own; end++) {
			}
			String run = s.substring(start, end);
			if (g2 != null) {
				g2.setFont(own ? face : dialog);
				g2.drawString(run, x + width, y);
			}
			width += (own ? faceMetrics : dialogMetrics).stringWidth(run);
		}
		return width;
	}
}
