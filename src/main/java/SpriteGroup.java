/** 精灵复合工具类，
 * 此类可以将背景同若干个可动画精灵复合
 * 并对这些精灵进行移动操作。
 */
final class SpriteGroup extends Sprite {
	/**
	 * 精灵复合的容量，即子精灵数量
	 */
	int capacity;
	/**
	 * 子精灵动画对象数组
	 */
	Sprite children[];
	/**
	 * 精灵模式，如果小于0则表示需要移动
	 * 否则表示绘制模式
	 */
	int modes[];
	/**
	 * 精灵移动时最终坐标的X
	 */
	int endX[];
	/**
	 * 精灵移动时最终坐标的Y
	 */
	int endY[];
	/**
	 * 精灵移动时起始坐标的X
	 */
	int startX[];
	/**
	 * 精灵移动时起始坐标的Y
	 */
	int startY[];
	/**
	 * 精灵当前坐标X
	 */
	int curX[];
	/**
	 * 精灵当前坐标Y
	 */
	int curY[];
	/**
	 * 精灵移动动画总帧数
	 */
	int duration;
	/**
	 * 是否存在背景，如果存在则先绘制背景
	 */
	boolean useBackdrop;
	/**
	 * 背景绘制模式，作为绘制背景时的参数
	 */
	boolean fullScreen;
	/**
	 * 构造函数
	 * @param capacity 容量
	 * @param duration 移动动画的总帧数
	 * @param useBackdrop 是否使用背景，如果使用则先绘制背景
	 */
	public SpriteGroup(int capacity,int duration,boolean useBackdrop){
		// All per-sprite arrays share capacity as their length and index.
		this.capacity=capacity;
		children=new Sprite[this.capacity];
		modes=new int[this.capacity];
		endX=new int[this.capacity];
		endY=new int[this.capacity];
		startX=new int[this.capacity];
		startY=new int[this.capacity];
		curX=new int[this.capacity];
		curY=new int[this.capacity];
		this.duration=duration;
		this.useBackdrop=useBackdrop;
		fullScreen=true;
	}
	
	/**
	 * Ignores all four arguments: capacity is 2, duration 8, the backdrop is always drawn and
	 * fullScreen is false.
	 */
	public SpriteGroup(int capacity,int duration,boolean useBackdrop,boolean isFullScreen){
		this.capacity=2;
		children=new Sprite[this.capacity];
		modes=new int[this.capacity];
		endX=new int[this.capacity];
		endY=new int[this.capacity];
		startX=new int[this.capacity];
		startY=new int[this.capacity];
		curX=new int[this.capacity];
		curY=new int[this.capacity];
		this.duration=8;
		this.useBackdrop=true;
		fullScreen=false;
	}	
	/**
	 * 复合体重新开始
	 */
	@Override
	final void restartAnim(){
		int i=0;
		frameIndex=0;
		animFinished=false;
		// Slots are filled from 0 upward, so the first null slot ends the scan.
		while(i<capacity&&children[i]!=null){
			//逐个检试是否为移动操作，若是则将精灵定位于起始点
			if(modes[i]<0){
				// Moving sprites restart their own animation and go back to their start point.
				children[i].restartAnim();
				children[i].setPosition(startX[i], startY[i]);
			}
			i++;
		}
	}
	/**
	 * 绘制复合体所有的子动画
	 */
	@Override
	final void drawSprite(com.a.a.e.h g,int x,int y){
		int i=0;
		if(useBackdrop){
			if(fullScreen)//如果是全屏模式采用true参数
				GameData.drawBackground(g, true, 0);
			else
				GameData.drawBackground(g, false, 0);
		}
		while(i<capacity&&children[i]!=null){
			if(modes[i]>=0){
				// Mode sprites are drawn at the coordinates computed by advanceFrame, with
				// modes[i] as the frame mode.
				children[i].setFrame(g,curX[i],curY[i],modes[i]);
			}else{
				// Moving sprites advance their own animation on each draw and draw themselves with
				// the group's x and y; their position comes from setPosition in advanceFrame.
				children[i].advanceFrame();
				children[i].drawSprite(g, x, y);
			}
			i++;
		}
	}
	/**
	 * 以移动模式添加动画
	 * @param anim 要添加的精灵
	 * @param startX 起始X
	 * @param startY 起始Y
	 * @param endX 终点X
	 * @param endY 终点Y
	 */
	final void addMoving(Sprite anim, int startX, int startY, int endX, int endY) {
		int i=0;
		// Takes the first free slot; when all capacity slots are used the sprite is not added.
		while(i<capacity){
			if(children[i]==null){
				children[i]=anim;
				// -1 marks the slot as moving.
				modes[i]=-1;
				this.startX[i]=startX;
				this.startY[i]=startY;
				this.endX[i]=endX;
				this.endY[i]=endY;
				curX[i]=this.startX[i];
				curY[i]=this.startY[i];
				break;
			}else i++;
		}
	}
	/**
	 * 添加图素动画
	 * @param anim 要添加的图素对象
	 * @param mode 该动画要绘制的图素模式
	 * @param startX 起始X
	 * @param startY 起始Y
	 * @param endX 终点X
	 * @param endY 终点Y
	 */
	final void addWithMode(Sprite anim, int mode, int startX, int startY, int endX, int endY) {
		int i=0;
		while(i<capacity){
			if(children[i]==null){
				children[i]=anim;
				// A negative mode here makes the sprite behave as a moving one.
				modes[i]=mode;
				this.startX[i]=startX;
				this.startY[i]=startY;
				this.endX[i]=endX;
				this.endY[i]=endY;
				curX[i]=this.startX[i];
				curY[i]=this.startY[i];
				break;
			}else i++;
		}
	}

	/**
	 * 动画祯前进
	 */
	@Override
	final void advanceFrame() {
		frameIndex++;
		int i=0;
		//计算当前所有的X坐标和Y坐标，并把移动对象设定位
		while(i<capacity&&children[i]!=null){
			// Linear interpolation; with start 0, end 80, duration 8 and frame 2: 0 + 80*2/8 = 20.
			curX[i]=startX[i]+(endX[i]-startX[i])*frameIndex/duration;
			curY[i]=startY[i]+(endY[i]-startY[i])*frameIndex/duration;
			// Only moving sprites are positioned here; mode sprites read curX and curY in
			// drawSprite.
			if(modes[i]<0)
				children[i].setPosition(curX[i], curY[i]);
			i++;
		}
		// Once frameIndex reaches duration the sprites stand at their end points.
		if(frameIndex>=duration){
			animFinished=true;
		}
	}
}
