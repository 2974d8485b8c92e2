/*
 * Holds one animated sprite: its position, animation state, collision box and status-effect
 * values, all backed by static frame tables that each sprite indexes with posIndex. setAnim and
 * the private setFrame choose an animation and load the current entry's frame number, duration and
 * offset, and tick and advanceFrame count durations down to step or finish the animation.
 * drawSprite and the touch helpers walk the parts of the current frame in frameParts and pass each
 * piece to drawFrame, which cuts it from the image and draws it. moveSprite probes the map and
 * objects through GameCanvas before changing the position. updateEffects rebuilds the effect
 * values in stateInfo from the active state slots.
 */
import com.game.platform.graphics.Graphics;
import com.game.platform.graphics.Image;

public class Sprite implements GameLayoutData {
	/**
	 * Per posIndex, four unsigned shorts per piece: source y, source x, width and height within
	 * the image.
	 */
	static short[][] frameRects;
	/**
	 * Per posIndex, four shorts per placed part: piece number (low byte), y offset, x offset and
	 * flag bits (low byte).
	 */
	static short[][] frameParts;
	/**
	 * Per posIndex, the first frameParts index of each frame. Frame f's parts end where frame
	 * f+1's begin, so each row needs one more entry than there are frames.
	 */
	static short[][] frameStarts;
	static byte[][] framesUsed;
	/**
	 * Per posIndex, the first animation entry of each animation. Animation a runs up to entry
	 * frameNumIndices[a+1], and the entry indexes framesUsed, frameDurations and, doubled,
	 * frameOffsets.
	 */
	static short[][] frameNumIndices;
	/**
	 * Ticks each animation entry stays shown, read unsigned.
	 */
	static byte[][] frameDurations;
	/**
	 * Signed x,y draw offset pair for each animation entry, stored at 2*entry and 2*entry+1.
	 */
	static byte[][] frameOffsets;
	/**
	 * Animation currently loaded by the private setFrame.
	 */
	int anim;
	/**
	 * Animation moveSprite last chose; moveToNearestPoint copies anim into it.
	 */
	int nextAnim;
	int spareCounter;
	/**
	 * Read by updateEffects as percentage bases, so it must be allocated before that runs.
	 */
	int[] stats;
	int[] moveInfo;
	String[][][] animDesc;
	int[] spareVals;
	int[][] spareMatrix;
	/**
	 * attackAnimNodes and buffAnimNodes hold queued nodes added by startAnimSet; release recycles
	 * both under one check.
	 */
	LinkedNode attackAnimNodes;
	LinkedNode buffAnimNodes;
	LinkedNode animNodes;
	// Per equipment point: the item equipped there, or -1 when empty.
	int[] rowValues;
	int[] stateInfo;
	int[] forcePath;
	int[] moveFlags;
	/**
	 * Position within the current animation's entries, not a frame number.
	 */
	int frameIndex;
	/**
	 * Frame number of the current entry, used to index frameStarts.
	 */
	int frameNum;
	/**
	 * Ticks left before advanceFrame moves to the next entry.
	 */
	int frameDuration;
	byte frameOffsetX;
	byte frameOffsetY;
	/**
	 * Cached image size used to cut pieces; drawSprite refreshes it from the image on each draw.
	 */
	int imageWidth;
	int imageHeight;
	/**
	 * Mirror bits for the whole sprite, 1 for x and 2 for y, set by drawSprite from the flip flags
	 * and read by setFrame(Graphics, ...).
	 */
	public int frameTransform;
	public boolean isXFlipped;
	public boolean isYFlipped;
	public short posX;
	public short posY;
	public short clippingHeight;
	public short clippingWidth;
	Image image;
	int timer;
	boolean looping;
	boolean animFinished;
	/**
	 * 0 draws nothing, 1 draws pieces from image; setImage sets 1.
	 */
	byte renderType;
	/**
	 * -1 turns the tint overlay off; any other value indexes the eleven-entry table in drawFrame.
	 */
	int tintLevel;
	String id;
	String name;
	String[] counters;
	/**
	 * Value from findCollidingObject on the last move, or -1 when no object was hit.
	 */
	int collisionObj;
	/**
	 * Free distance found by the last map-probed move, or 0 after an out-of-bounds probe.
	 */
	int distance;
	int collisionType;
	short[] hp;
	int stateOffset;
	/**
	 * Flag and counter slots: a nonzero 15 skips collision in moveSprite, 14 equal to 1 selects
	 * animation 8 while moving, and 6, 9 and 1 drive the countdown in tick.
	 */
	short[] otherInfo;
	/**
	 * Collision box relative to the position: x offset, y offset, width and height.
	 */
	short[] range;
	short[] collisionRange;
	/**
	 * Scratch space for overlapsRegion, which leaves the current frame's absolute bounding box
	 * here.
	 */
	short[] aiRange;
	int tag;
	/**
	 * Row of the static frame tables this sprite uses. At -1, advanceFrame and the animation
	 * setFrame do nothing.
	 */
	int posIndex;
	/**
	 * Sets defaults without an image, so renderType 0 keeps drawing off until setImage. stateInfo,
	 * stats and the node lists stay null here.
	 */
	public Sprite() {
		looping = true;
		animFinished = false;
		renderType = 0;
		tintLevel = -1;
		id = "";
		name = "";
		counters = new String[7];
		collisionObj = -1;
		distance = 0;
		collisionType = 0;
		hp = new short[64];
		stateOffset = 0;
		otherInfo = new short[17];
		otherInfo[0] = 0;
		// tick restores this same value when its countdown ends.
		otherInfo[1] = 1;
		collisionType = 0;
		collisionRange = new short[4];
		range = new short[4];
		aiRange = new short[4];
		for (int j = 0; j < counters.length; ++j) {
			counters[j] = "0";
		}
	}
	/**
	 * A negative animIndex skips setAnim and leaves the frame fields at their defaults.
	 */
	public Sprite(int tag, int posIndex, int animIndex) {
		this();
		this.tag = tag;
		this.posIndex = posIndex;
		if (animIndex >= 0) {
			setAnim(animIndex);
		}
	}
	public Sprite(int tag, int posIndex, int animIndex, Image spriteImage, boolean looping) {
		this(tag, posIndex, animIndex);
		// When false, the animation plays once and then sets animFinished.
		this.looping = looping;
		// spriteImage must not be null, because setImage reads its size.
		setImage(spriteImage);
	}

	/**
	 * Draws one piece of the image at drawX, drawY plus the current frame offset, passing
	 * transform straight to drawRegion. renderType 0 draws nothing.
	 */
	private void drawFrame(Graphics graphics, int pieceIndex, int drawX, int drawY, int transform, int tintLevel) {
	    switch (renderType) {
	    case 0: {
	        break;
	        }
	    case 1: {
	            Image imageToDraw = image;
	            short[] spriteFrameData = frameRects[posIndex];
	            // Piece p's record starts at 4*p, so piece 3 reads entries 12 to 15. The mask with
	            // 65535 makes sizes up to 65535 read as positive.
	            int x = spriteFrameData[(pieceIndex << 2) + 1] & 65535;
	            int y = spriteFrameData[(pieceIndex << 2) + 0] & 65535;
	            int width = spriteFrameData[(pieceIndex << 2) + 2] & 65535;
	            int height = spriteFrameData[(pieceIndex << 2) + 3] & 65535;
	            int destX = drawX + frameOffsetX;
	            int destY = drawY + frameOffsetY;

	            // A piece is cut to the image (imageWidth by imageHeight). A piece lying
	            // wholly outside ends with a size of 0 or less and is not drawn.
	            if (x + width > imageWidth) {
	                width = imageWidth - x;
	            }
	            if (y + height > imageHeight) {
	                height = imageHeight - y;
	            }

	            if (width > 0 && height > 0) {
	                graphics.drawRegion(imageToDraw, x, y, width, height, transform, destX, destY, 20);
	                if (tintLevel != -1) {
	                    // overlay the piece as a white silhouette whose alpha depends on the tint level
	                    Image clipped = Image.createImage(imageToDraw, x, y, width, height, 0);
	                    int clippedWidth = clipped.getWidth();
	                    int clippedHeight = clipped.getHeight();
	                    int[] clippedRGBData = new int[clippedWidth * clippedHeight];
	                    clipped.getRGB(clippedRGBData, 0, clippedWidth, 0, 0, clippedWidth, clippedHeight);
	                    for (int idx = 0; idx < clippedRGBData.length; idx++) {
	                        // The table has one entry per tint level, so tintLevel must lie in
	                        // 0..10.
	                        int[] colors = new int[]{0, 419430400, 838860800, 1275068416, 1694498816, 2130706432, -1744830464, -1325400064, -16777216, -16777216, -16777216};
	                        // Pixels equal to 0 stay as they are. Every other pixel is first set
	                        // to -1 and then gets colors[tintLevel] added.
	                        if (clippedRGBData[idx] != 0) {
	                            clippedRGBData[idx] = -1;
	                            clippedRGBData[idx] += colors[tintLevel];
	                        }
	                    }
	                    // A new image is built on every tinted draw.
	                    clipped = Image.createRGBImage(clippedRGBData, clippedWidth, clippedHeight, true);
	                    graphics.drawRegion(clipped, 0, 0, clippedWidth, clippedHeight, transform, destX, destY, 20);
	                }
	            }
	    }
	    default: {
	        }
	    }
	}

	/*package-private*/ static void refreshStates(Sprite sprite) {
	    // Clears each active state's slot (id + 91) and the first two effect ids it lists, so
	    // updateEffects skips that state when it rebuilds. A negative id falls below 91 and is
	    // skipped.
	    for (int i = 0; i < GameCanvas.activeStates.length; i++) {
	        int j = GameCanvas.activeStates[i] + 91;
	        if (j >= 91) {
	            sprite.stateInfo[j] = 0;
	            for (int k = 1; k < 5; k += 2) {
	                int effectId = GameCanvas.effectTable[j][k];
	                sprite.stateInfo[effectId] = 0;
	            }
	        }
	    }
	    // Must run after the clearing so the rebuilt values leave out those states.
	    sprite.updateEffects();
	}

	/**
	 * Loads entry startFrame of animation nextAnim and wraps past the end with %. Example: if
	 * animations 3 and 4 start at entries 10 and 14, animation 3 has 4 entries, so startFrame 6
	 * picks entry 12 and offset bytes 24 and 25. The position is set even when posIndex is -1.
	 */
	private void setFrame(int nextAnim, int startFrame, int x, int y) {
	    posX = (short) x;
	    posY = (short) y;
	    if (posIndex != -1) {
	        short animIdx = frameNumIndices[posIndex][nextAnim];
	        int frameCount = frameNumIndices[posIndex][nextAnim + 1] - animIdx;

	        // An empty animation returns before anim changes. The sprite keeps its old frame, and
	        // the modulo by zero is never reached.
	        if (frameCount == 0) {
	            return;
	        }

	        int frameIdx = startFrame % frameCount;
	        frameNum = framesUsed[posIndex][animIdx + frameIdx] & 255;
	        frameDuration = frameDurations[posIndex][animIdx + frameIdx] & 255;
	        frameOffsetX = frameOffsets[posIndex][(animIdx + frameIdx << 1)];
	        frameOffsetY = frameOffsets[posIndex][(animIdx + frameIdx << 1) + 1];
	        frameIndex = frameIdx;
	        anim = nextAnim;
	        // Clearing animFinished lets advanceFrame resume a sprite whose non-looping animation
	        // had ended.
	        animFinished = false;
	    }
	}
	/**
	 * Replays the current animation from entry 0.
	 */
	void restartAnim() {
		setAnim(anim);
	}
	/**
	 * Queues with option -1.
	 */
	final void startAnim(int animKeyToUse, int boxIndex, int buffSlotIndex) {
		startAnimSet(animKeyToUse, boxIndex, buffSlotIndex, -1);
	}

	/**
	 * A buffSlotIndex of 0 queues a skill row on attackAnimNodes and 1 queues a passive row on
	 * buffAnimNodes, each with the trigger value from that row. Any other value, or a key that
	 * findRow cannot match (negative result), queues nothing.
	 */
	final void startAnimSet(int animKeyToUse, int boxIndex, int buffSlotIndex, int option) {
		switch (buffSlotIndex) {
			case 0: {
                    int foundAnimIndex = GameCanvas.findRow(animKeyToUse, GameCanvas.skillTable, 30);
				if (foundAnimIndex >= 0) {
					int whenToTrigger = GameCanvas.skillTable[foundAnimIndex][29];
					LinkedNode.addNode(attackAnimNodes, foundAnimIndex, animKeyToUse, boxIndex, 0, option, whenToTrigger);
				}
				break;
			}
			case 1: {
                    int foundAnimIndex = GameCanvas.findRow(animKeyToUse, GameCanvas.passiveTable, 14);
				if (foundAnimIndex >= 0) {
					int whenToTrigger = GameCanvas.passiveTable[foundAnimIndex][13];
					LinkedNode.addNode(buffAnimNodes, foundAnimIndex, animKeyToUse, boxIndex, 0, option, whenToTrigger);
				}
				break;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * Moves by up to dostanceToMove pixels: direction 0 toward smaller y, 1 toward larger x, 2
	 * toward larger y and 3 toward smaller x. It stops at map blocks or at another object. Each
	 * pass of the loop is one attempt, and a second pass runs only for a slide.
	 */
	final void moveSprite(int directionToMove, int dostanceToMove, boolean canSlide, boolean checkObjects) {
		int checkY = 0;
		int checkX = 0;
		while (true) {
            int originalPosX = posX;
            int originalPosY = posY;
			int steps = 0;
			// point just beyond the collision box in the moving direction
			switch (directionToMove) {
				case 0: {
					steps = GameCanvas.stepCount(this.range[3], 16);
					checkX = originalPosX + this.range[0];
					checkY = originalPosY + this.range[1] - dostanceToMove;
					break;
				}
				case 1: {
					steps = GameCanvas.stepCount(this.range[2], 16);
					checkX = originalPosX + this.range[0] + dostanceToMove;
					checkY = originalPosY + this.range[1];
					// Right and down probes add the box size so the point lies past the far edge.
					checkX += this.range[2];
					break;
				}
				case 2: {
					steps = GameCanvas.stepCount(this.range[3], 16);
					checkX = originalPosX + this.range[0];
					checkY = originalPosY + this.range[1] + dostanceToMove;
					checkY += this.range[3];
					break;
				}
				case 3: {
					steps = GameCanvas.stepCount(this.range[2], 16);
					checkX = originalPosX + this.range[0] - dostanceToMove;
					checkY = originalPosY + this.range[1];
					break;
				}
				default: {
					steps = 0;
					checkX = -1;
					checkY = -1;
					break;
				}
			}
			// A probe point out of bounds cancels the whole move and zeroes distance.
			if (GameCanvas.isOutOfBounds(checkX, checkY)) {
				distance = 0;
				// posX and posY stay unchanged.
				break;
			}
			int hitObject = Integer.MAX_VALUE;
            int newX = originalPosX;
			int newY = originalPosY;
			int nextDostance = dostanceToMove;
			int nextCollDir = 0;
			// A nonzero otherInfo[15] moves the full distance with no map or object checks and
			// leaves distance and collisionObj as they were.
			if (otherInfo[15] == 0) {
				if (checkObjects) {
					// A nonnegative result is stored in collisionObj and is also the number of
					// pixels moved toward the object below.
					hitObject = GameCanvas.findCollidingObject(posX + this.range[0], posY + this.range[1], this.range[2], this.range[3], directionToMove, dostanceToMove);
				} else {
					hitObject = -1;
				}
				if (hitObject >= 0) {
					collisionObj = hitObject;
					nextCollDir = 2;
				} else {
					collisionObj = -1;
					nextCollDir = 0;
					// probe the map along the leading edge in 16 pixel steps
					for (int step = 0; step <= steps; ++step) {
						switch (directionToMove) {
							case 0: {
								int free = GameCanvas.freeDistance(posX + this.range[0] + Math.min(step * 16, this.range[2]), posY + this.range[1], directionToMove, dostanceToMove);
								// nextCollDir 1 marks the move as shortened by the map.
								if (free < nextDostance) {
									nextDostance = free;
									nextCollDir = 1;
								}
								newY = posY - nextDostance;
								break;
							}
							case 1: {
								int free = GameCanvas.freeDistance(posX + this.range[0] + this.range[2], posY + this.range[1] + Math.min(step * 16, this.range[3]), directionToMove, dostanceToMove);
								if (free < nextDostance) {
									nextDostance = free;
									nextCollDir = 1;
								}
								newX = posX + nextDostance;
								break;
							}
							case 2: {
								int free = GameCanvas.freeDistance(posX + this.range[0] + Math.min(step * 16, this.range[2]), posY + this.range[1] + this.range[3], directionToMove, dostanceToMove);
								if (free < nextDostance) {
									nextDostance = free;
									nextCollDir = 1;
								}
								newY = posY + nextDostance;
								break;
							}
							case 3: {
								int free = GameCanvas.freeDistance(posX + this.range[0], posY + this.range[1] + Math.min(step * 16, this.range[3]), directionToMove, dostanceToMove);
								if (free < nextDostance) {
									nextDostance = free;
									nextCollDir = 1;
								}
								newX = posX - nextDostance;
								break;
							}
						}
					}
					distance = nextDostance;
				}
			} else {
				switch (directionToMove) {
					case 0: {
						newY -= dostanceToMove;
						nextCollDir = 0;
						nextDostance = dostanceToMove;
						break;
					}
					case 1: {
						newX += dostanceToMove;
						nextCollDir = 0;
						nextDostance = dostanceToMove;
						break;
					}
					case 2: {
						newY += dostanceToMove;
						nextCollDir = 0;
						nextDostance = dostanceToMove;
						break;
					}
					case 3: {
						newX -= dostanceToMove;
						nextCollDir = 0;
						nextDostance = dostanceToMove;
						break;
					}
				}
			}
			// Cases 0 and 1 take the computed position. Case 2 shifts the sprite by hitObject
			// pixels in the move direction.
			switch (nextCollDir) {
				case 0:
				case 1: {
					// The short cast wraps positions outside -32768..32767.
					posX = (short) newX;
					posY = (short) newY;
					break;
				}
				case 2: {
					switch (directionToMove) {
						case 0: {
							posY -= hitObject;
							break;
						}
						case 1: {
							posX += hitObject;
							break;
						}
						case 2: {
							posY += hitObject;
							break;
						}
						case 3: {
							posX -= hitObject;
							break;
						}
					}
					break;
				}
			}
			// otherInfo[14] == 1 picks animation 8, otherwise 0. On a change the current
			// frameIndex carries over, wrapped by setFrame, so the entry is not reset to 0.
			int animToSet = otherInfo[14] == 1 ? 8 : 0;
			if (animToSet != nextAnim) {
				setFrame(animToSet, frameIndex, posX, posY);
				nextAnim = animToSet;
			}
			boolean shouldRepeat = false;
			// A slide is tried only when the map cut the move short.
			if (nextDostance != dostanceToMove) {
				shouldRepeat = canSlide;
			}
			if (!shouldRepeat) {
				break;
			}

			// move the remaining distance once more, in the direction the blocked move slides to
			// Only one slide is tried, because canSlide is cleared. An object hit keeps
			// nextDostance equal to the request, so it never slides.
			dostanceToMove -= nextDostance;
			directionToMove = GameCanvas.slideDirection(posX + this.range[0], posY + this.range[1], this.range[2], this.range[3], directionToMove);
			canSlide = false;
			// The slide pass checks objects even if the first pass did not.
			checkObjects = true;
		}
	}
	/**
	 * Draws the current frame, placing each piece relative to the sprite position minus the camera
	 * and honoring isXFlipped and isYFlipped. Nothing is drawn unless renderType is 1 and an image
	 * is set.
	 */
	void drawSprite(com.a.a.e.h graphics, int cameraX, int cameraY) {
		int offsetX = posX - cameraX;
		int offsetY = posY - cameraY;
		int transform = 0;
		Image image2 = null;
		switch (renderType) {
			case 1: {
					image2 = image;
				break;
			}
			case 0: {
				break;
			}
		}
		if (image2 != null) {
			imageWidth = image2.getWidth();
			imageHeight = image2.getHeight();
			int frameX = 0;
			int frameY = 0;
			int height = 0;
			int width = 0;
			// The frame's parts run from frameStarts[frameNum] up to the next start, four shorts
			// each.
			short[] framePieces = frameParts[posIndex];
			short frameStartIndex = frameStarts[posIndex][frameNum];
			short frameEndIndex = frameStarts[posIndex][frameNum + 1];
			short[] rects = frameRects[posIndex];
			for (int partIndex = frameStartIndex; partIndex < frameEndIndex; partIndex += 4) {
				// Local frameIndex is the piece number and hides the animation field.
				int frameIndex = framePieces[partIndex] & 255;
				int flags = framePieces[partIndex + 3] & 255;
				switch (renderType) {
					case 1:{

							frameY = rects[frameIndex << 2] & 65535;
							frameX = rects[(frameIndex << 2) + 1] & 65535;
							width = rects[(frameIndex << 2) + 2] & 65535;
							height = rects[(frameIndex << 2) + 3] & 65535;
							break;
						}
					case 0: {
						break;
					}
				}

				int nextFrameX = offsetX + frameOffsetX;
				int nextFrameY = offsetY + frameOffsetY;
				// A flip moves the origin back by the low byte of the piece width or height.
				if (isXFlipped && !isYFlipped) {
					frameTransform = 1;
					nextFrameX -= width & 255;
				} else if (isYFlipped && !isXFlipped) {
					frameTransform = 2;
					nextFrameY -= height & 255;
				} else if (isXFlipped && isYFlipped) {
					frameTransform = 3;
					nextFrameX -= width & 255;
					nextFrameY -= height & 255;
				} else {
					frameTransform = 0;
				}
				// piece flags: bit 0 mirrors horizontally, bit 1 vertically
				if ((frameTransform & 1) != 0) {
					nextFrameX -= framePieces[partIndex + 2];
					flags ^= 1;
				} else {
					nextFrameX += framePieces[partIndex + 2];
				}
				if ((frameTransform & 2) != 0) {
					nextFrameY -= framePieces[partIndex + 1];
					flags ^= 2;
				} else {
					nextFrameY += framePieces[partIndex + 1];
				}
				// Bit 2 shifts the piece by its other dimension: x moves back by the height unless
				// bit 0 is set, and y moves back by the width when bit 1 is set.
				if ((flags & 4) != 0) {
					if ((flags & 1) == 0) {
						nextFrameX -= height;
					}
					if ((flags & 2) != 0) {
						nextFrameY -= width;
					}
				}
				// Flag values 1, 2 and 3 map to transforms 2, 1 and 3. Any other value, including
				// any with bit 2 set, draws untransformed. Example: flag 1 on an x-flipped sprite
				// becomes 0 after the XOR and draws with transform 0.
				switch (flags) {
					case 1: {
						transform = 2;
						break;
					}
					case 2: {
						transform = 1;
						break;
					}
					case 3: {
						transform = 3;
						break;
					}
					default: {
						transform = 0;
						break;
					}
				}

				switch (renderType) {
					case 1:{
							// This clipping only decides whether to draw; drawFrame cuts the piece
							// again from the table values.
							if (frameX + width > imageWidth) {
								width = imageWidth - frameX;
							}
							if (frameY + height > imageHeight) {
								height = imageHeight - frameY;
							}
							if (width > 0 && height > 0) {
								drawAtFrameMode(graphics, frameIndex, nextFrameX, nextFrameY, transform);
							}
							break;
						}
					case 0:
						break;
				}

			}
		}
	}

	/**
	 * Draws one piece untinted and untransformed.
	 */
	final void drawAtFrame(Graphics graphics, int pieceIndex, int x, int y) {
		drawAtFrameMode(graphics, pieceIndex, x, y, 0);
	}

	/**
	 * Always passes tintLevel -1.
	 */
	final void drawAtFrameMode(Graphics graphics, int pieceIndex, int x, int y, int transform) {
		drawFrame(graphics, pieceIndex, x, y, transform, -1);
	}

	/**
	 * Treats the region as a plain rectangle button (mode 1).
	 */
	final void drawInRegion(Graphics graphics, Widget widget, int regionX, int regionY, int regionW, int regionH, int toAnimHandler, int mouseX, int mouseY, int extra) {
		drawTouchable(graphics, widget, new int[]{regionX, regionY, regionW, regionH}, toAnimHandler, mouseX, mouseY, 1);
	}

	/**
	 * Draws a button frame through setFrame(graphics, x, y, frameIndex), with toAnimHandler,
	 * mouseX and mouseY filling those three in order. The last argument is raised by one for the
	 * pressed look. Mode 0 always draws the normal frame. Modes 1 to 3 draw the pressed one only
	 * when the pointer is in the hit zone, was pressed without dragging, is on the matching side,
	 * and the widget accepts touches.
	 */
	final void drawTouchable(Graphics graphics, Widget widget, int[] regionBounds, int toAnimHandler,  int mouseX, int mouseY, int mode) {
		boolean inRegion = true;
		int side = 0;
		int regionX = 0;
		int regionY = 0;
		int buttonH = 0;
		int buttonW = 0;
		boolean togglePressed = false;

		// touches only count for a top-level widget that is not hidden behind a focused one
		inRegion = (widget == null || (widget.activeSubIndex == -1 && (Widget.focusId < 0 || widget.type == Widget.focusId)));
		// Modes 0 and 1 read regionBounds as x, y, width and height with exclusive edges, so {10,
		// 20, 30, 40} accepts pointer x 11..39 and y 21..59.
		switch (mode) {
		case 0:
		case 1: {
				togglePressed = false;
				regionX = regionBounds[0];
				regionY = regionBounds[1];
				buttonW = regionBounds[0] + regionBounds[2];
				buttonH = regionBounds[1] + regionBounds[3];
				if (GameCanvas.pointerX > regionX && GameCanvas.pointerX < buttonW && GameCanvas.pointerY > regionY && GameCanvas.pointerY < buttonH) {
					togglePressed = true;
				}
				side = 1;
				break;
			}
		// Modes 2 and 3 read five values: center x, top y, the width between the two zones, zone
		// width and zone height. For {100, 50, 40, 20, 30} the right zone is x 121..139 and the
		// left zone x 61..79, both with y 51..79. A pointer right of the center gives side 3,
		// otherwise side 2.
		case 3:
		case 2: {
				regionX = regionBounds[0];
				regionY = regionBounds[1];
				buttonW = regionBounds[2];
				buttonH = regionBounds[3];
				int regionHeight = regionBounds[4];
				int halfWidth = buttonW / 2;
				int leftX = regionX - halfWidth - buttonH;
				int rightX = regionX + halfWidth;
				int pointerOffset = GameCanvas.pointerX - regionX;
				if (pointerOffset <= 0) {
					rightX = leftX;
				}
				int leftW = rightX + buttonH;
				int regionH = regionY + regionHeight;
				togglePressed = GameCanvas.pointerX > rightX && GameCanvas.pointerX < leftW && GameCanvas.pointerY > regionY && GameCanvas.pointerY < regionH;
				side = pointerOffset > 0 ? 3 : 2;
				break;
			}
		}
		switch (mode) {
		case 1:
		case 2:
		case 3: {
		    // the pressed look is the frame after the normal one
		    if (togglePressed && GameCanvas.pointerPressed && !GameCanvas.pointerDragged && mode == side && inRegion) {
				setFrame(graphics, toAnimHandler, mouseX, mouseY + 1);
				break;
			}
		}
		// Reached directly for mode 0, and by fall-through whenever modes 1 to 3 are not pressed.
		case 0:
			setFrame(graphics, toAnimHandler, mouseX, mouseY);
			break;
		}
	}

	/**
	 * With no widget, focus never blocks the pressed look.
	 */
	final void drawInRect(Graphics graphics, int[] scaleRect, int toAnimHandler, int mouseX, int mouseY, int extra) {
		drawTouchable(graphics, null, scaleRect, toAnimHandler, mouseX, mouseY, 1);
	}

	/**
	 * Turns drawing on (renderType 1) and caches the size. A null image throws here.
	 */
	public final void setImage(Image spriteImage) {
		renderType = 1;
		image = spriteImage;
		imageWidth = image.getWidth();
		imageHeight = image.getHeight();
	}

    /**
     * Counts the current entry's duration down once per call and loads the next entry when the
     * count reaches 0, so a duration of 3 advances on the third call. It does nothing while
     * posIndex is -1 or the animation has finished.
     */
    void advanceFrame() {
        if (!(this.posIndex == -1) && !this.animFinished) {
            this.frameDuration--;
            if (this.frameDuration <= 0) {
                this.frameIndex++;
                // A table duration of 0 still lasts one call, because the check is <= 0 after the
                // decrement.
                short animStart = Sprite.frameNumIndices[this.posIndex][this.anim];
                int frameCount = Sprite.frameNumIndices[this.posIndex][this.anim + 1] - animStart;
                // A looping sprite wraps to frame 0. Otherwise animFinished is set and the last frame's
                // data stays shown.
                if (this.frameIndex >= frameCount) {
                    if (this.looping) {
                        this.frameIndex = 0;
                    } else {
                        this.animFinished = true;
                        return;
                    }
                }
                this.frameNum = Sprite.framesUsed[this.posIndex][this.frameIndex + animStart] & 255;
                this.frameDuration =
                        Sprite.frameDurations[this.posIndex][this.frameIndex + animStart] & 255;
                this.frameOffsetX =
                        Sprite.frameOffsets[this.posIndex][(this.frameIndex + animStart) << 1];
                this.frameOffsetY =
                        Sprite.frameOffsets[this.posIndex][((this.frameIndex + animStart) << 1) + 1];
            }
        }
    }

	/**
	 * Values are truncated to short.
	 */
	public final void setPosition(int x, int y) {
		posX = (short) x;
		posY = (short) y;
	}

	/**
	 * Saves the current animation in nextAnim, then switches to the animation that
	 * GameCanvas.directionAnim returns for the position and dfX, dfY, starting at entry 0. A
	 * result of -1 keeps the current animation.
	 */
	final void moveToNearestPoint(int dfX, int dfY, int curMove) {
	    nextAnim = anim;
	    int loc = GameCanvas.directionAnim(posX, posY, dfX, dfY);
	    if(loc != -1){
	        setAnim(loc);
	    }
	}

	/**
	 * tintLevel -1 makes drawFrame draw without the tint overlay.
	 */
	final void setFrame(Graphics graphics, int x, int y, int frameIndex) {
		// Draws frame number frameIndex (a frame, not an animation entry) at x, y, mirrored by
		// frameTransform, one piece at a time through drawFrame.
		tintLevel = -1;
		short[] frameParts = Sprite.frameParts[posIndex];
		short frameStart = Sprite.frameStarts[posIndex][frameIndex];
		short frameEnd = Sprite.frameStarts[posIndex][frameIndex + 1];
		for (int partIndex = frameStart; partIndex < frameEnd; partIndex += 4) {
			int piece = frameParts[partIndex] & 255;
			int flags = frameParts[partIndex + 3] & 255;
			int drawX = x + frameOffsetX;
			int drawY = y + frameOffsetY;
			// Mirrors the part offsets and flag bits as drawSprite does, but without shifting by
			// the piece size.
			if ((frameTransform & 1) != 0) {
				drawX -= frameParts[partIndex + 2];
				flags ^= 1;
			} else {
				drawX += frameParts[partIndex + 2];
			}
			if ((frameTransform & 2) != 0) {
				drawY -= frameParts[partIndex + 1];
				flags ^= 2;
			} else {
				drawY += frameParts[partIndex + 1];
			}
			int transform = 0;
			// Uses the same flag-to-transform mapping as drawSprite.
			switch (flags) {
				case 3: {
					transform = 3;
					break;
				}
				case 2: {
					transform = 1;
					break;
				}
				case 1: {
					transform = 2;
					break;
				}
				default: {
					transform = 0;
					break;
				}
			}
			switch (renderType) {
				case 0: {
					break;
				}
				default: {
					drawFrame(graphics, piece, drawX, drawY, transform, tintLevel);
					break;
				}
			}
		}
		// Resets the clip to a fixed area from the origin after drawing.
		graphics.setClip(0, 0, 320, 480);
	}

	/**
	 * Tests whether the rectangle rX, rY, rWidth, rHeight meets the bounding box of the current
	 * frame's pieces. Only part offsets and piece sizes count, not frame offsets or flips.
	 */
	final boolean overlapsRegion(int rX, int rY, int rWidth, int rHeight) {
		int frameIndex = frameNum;
		short frameXPos = posX;
		short frameYPos = posY;
		short startFrameIndex = Sprite.frameStarts[posIndex][frameIndex];
		short endFrameIndex = Sprite.frameStarts[posIndex][frameIndex + 1];
		// Each part takes four shorts, so >> 2 counts the pieces.
		int numPiecesInFrame = (endFrameIndex - startFrameIndex) >> 2;
		this.aiRange[3] = 0;
		this.aiRange[2] = 0;
		this.aiRange[1] = 0;
		this.aiRange[0] = 0;
		// bounding box of all pieces of the current frame, relative to the sprite position
		if (numPiecesInFrame > 0) {
			// The running box starts as a zero-size box at the sprite position, so the result
			// always contains that point. Example: one piece at left 4, top -10, size 8 by 6 gives
			// left 0, top -10, width 12 and height 10.
			int minLeft = 0;
			int minTop = 0;
			int maxRight = 0;
			int maxBottom = 0;
			int curLeft = 0;
			int curTop = 0;
			int pieceIndex = 0;
			while (pieceIndex < numPiecesInFrame) {
				short[] bounds4 = this.aiRange;
				short[] frameParts = Sprite.frameParts[posIndex];
				int indexToGetPiece = Sprite.frameStarts[posIndex][frameIndex] + pieceIndex * 4;
				short piece = frameParts[indexToGetPiece];
				short pieceTop = frameParts[indexToGetPiece + 1];
				short pieceLeft = frameParts[indexToGetPiece + 2];
				short pieceWidth = Sprite.frameRects[posIndex][piece * 4 + 2];
				short pieceHeight = Sprite.frameRects[posIndex][piece * 4 + 3];
				bounds4[0] = pieceLeft;
				bounds4[1] = pieceTop;
				bounds4[2] = pieceWidth;
				bounds4[3] = pieceHeight;
				minLeft = Math.min(curLeft, this.aiRange[0]);
				minTop = Math.min(curTop, this.aiRange[1]);
				maxRight = Math.max(curLeft + maxRight, this.aiRange[0] + this.aiRange[2]) - minLeft;
				maxBottom = Math.max(curTop + maxBottom, this.aiRange[1] + this.aiRange[3]) - minTop;
				++pieceIndex;
				curLeft = minLeft;
				curTop = minTop;
			}
			// Converts the box to absolute coordinates. With no pieces, aiRange stays 0,0,0,0 at
			// the origin.
			this.aiRange[0] = (short) (frameXPos + curLeft);
			this.aiRange[1] = (short) (curTop + frameYPos);
			this.aiRange[2] = (short) maxRight;
			this.aiRange[3] = (short) maxBottom;
		}
		return GameCanvas.intersects(rX, rY, rWidth, rHeight, this.aiRange[0], this.aiRange[1], this.aiRange[2], this.aiRange[3]);
	}

	/**
	 * Drops the sprite's arrays, node lists and image. buffAnimNodes must be set whenever
	 * attackAnimNodes is, since both are recycled under the same check.
	 */
	final void release() {
		if (forcePath != null) {
			forcePath = null;
		}
		if (otherInfo != null) {
			otherInfo = null;
		}
		if (stateInfo != null) {
			stateInfo = null;
		}
		if (attackAnimNodes != null) {
			// Child nodes are recycled before the list heads.
			detachAnims();
			attackAnimNodes.recycle();
			attackAnimNodes = null;
			buffAnimNodes.recycle();
			buffAnimNodes = null;
		}
		if (animNodes != null) {
			animNodes.recycle();
			animNodes = null;
		}
		if (image != null) {
			image = null;
		}
	}

	/**
	 * Width of piece frameNum (four shorts per piece, width third), or -1 when renderType is 0 or
	 * no image is set.
	 */
	public final int getFrameWidth(int frameNum) {
		Image imageToUse = null;
		switch (renderType) {
			case 0: {
				break;
			}
			default: {
					imageToUse = image;
				break;
			}
		}
		if (imageToUse == null) {
			return -1;
		}
		int rectIndex = frameNum << 2;
		return frameRects[posIndex][rectIndex + 2] & 65535;
	}

	/**
	 * Needs attackAnimNodes to be set; release clears it.
	 */
	final int getAnimCount() {
		int numWithThisTag = attackAnimNodes.count();
		numWithThisTag--;
		return numWithThisTag;
	}

	/**
	 * Height counterpart of getFrameWidth, reading the fourth short.
	 */
	public final int getFrameHeight(int frameNum) {
		Image imageToUse = null;
		switch (renderType) {
			case 0:
				break;
			default:
					imageToUse = image;
				break;
		}
		if (imageToUse == null) {
			return -1;
		}
		int rectIndex = frameNum << 2;
		return frameRects[this.posIndex][rectIndex + 3] & 65535;
	}

	/**
	 * Starts animKeyToUse at entry 0 at the current position.
	 */
	final void setAnim(int animKeyToUse) {
		setFrame(animKeyToUse, 0, posX, posY);
	}

	/**
	 * Advances the animation. While otherInfo[6] is 1, it also counts otherInfo[9] down by one per
	 * call and sets otherInfo[1] back to 1 when the count reaches 0, so a count of 3 does this on
	 * the third call. A count of 0 is left alone.
	 */
	final void tick() {
		advanceFrame();

		if (otherInfo[6] == 1 && otherInfo[9] != 0 && --otherInfo[9] <= 0) {
			otherInfo[1] = 1;
		}
	}

	/**
	 * Rebuilds effect values 0..90 of stateInfo from the states active in slots 91..197, then
	 * scales some of them by stats. stateInfo needs at least 198 entries and stats at least 67.
	 */
	final void updateEffects() {
		for (int i = 0; i < 91; ++i) {
			stateInfo[i] = 0;
		}
		// slots 91..197 hold active states; each lists up to three effect ids with their values
		for (int stateId = 91; stateId < 198; ++stateId) {
			if (stateInfo[stateId] <= 0) {
				continue;
			}
			// Effect ids sit in columns 1, 3 and 5 of the state's effectTable row, each with its
			// value in the next column. When two states set the same effect, the later state's
			// value replaces the earlier one.
			for (int slot = 1; slot <= 5; slot += 2) {
				int effectId = GameCanvas.effectTable[stateId][slot];
				if (effectId <= 0) {
					continue;
				}
				// Ids 65..74 store the id itself, so they read as positive when active, which
				// effect 5 checks below. Ids 3 and 5 take the state's entry in
				// GameCanvas.stateValues.
				if (effectId >= 65 && effectId <= 74) {
					stateInfo[effectId] = GameCanvas.effectTable[stateId][slot];
				} else if (effectId == 5 || effectId == 3) {
					stateInfo[effectId] = GameCanvas.stateValues[stateId - 91];
				} else {
					stateInfo[effectId] = GameCanvas.effectTable[stateId][slot + 1];
				}
			}
		}
		int value = -1;
		for (int effect = 1; effect < 65; ++effect) {
			if (stateInfo[effect] == 0) {
				continue;
			}
			switch (effect) {
				case 5: {
					// Effect 5 doubles when effect 66 and either 65 or 67 are active, so 12
					// becomes 24.
					value = stateInfo[65] > 0 || stateInfo[67] > 0 ? (stateInfo[66] > 0 ? stateInfo[effect] << 1 : stateInfo[effect]) : stateInfo[effect];
					stateInfo[effect] = value;
					continue;
				}
				case 1:
				case 18: {
					// Percent of stats[54], truncated toward zero: a value of 15 with stats[54] at
					// 200 gives 30.
					value = stats[54] * stateInfo[effect] / 100;
					stateInfo[effect] = value;
					break;
				}
				// Effects 16 and 14 scale the same way by stats[53] and stats[8].
				case 16: {
					value = stats[53] * stateInfo[effect] / 100;
					stateInfo[effect] = value;
					break;
				}
				case 9:
				case 28: {
					stateInfo[effect] = value;
					break;
				}
				case 14: {
					value = stats[8] * stateInfo[effect] / 100;
					stateInfo[effect] = value;
					break;
				}
				case 4: {
					stats[66] = 0;
					stateInfo[effect] = value;
					break;
				}
				case 3: {
					value = stateInfo[effect];
					stateInfo[effect] = value;
					break;
				}
				default: {
					value = stateInfo[effect];
					stateInfo[effect] = value;
				}
			}
		}
	}

	/**
	 * Recycles the queued child nodes of both lists and unlinks them, keeping both head nodes.
	 */
	final void detachAnims() {
		attackAnimNodes.recycleChildren();
		attackAnimNodes.next = null;
		buffAnimNodes.recycleChildren();
		buffAnimNodes.next = null;
	}
}
