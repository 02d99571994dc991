/*
 * Stacks a header, a first view, an optional gap view and a second view top to bottom, and makes
 * vertical scrolling run across them as one surface. Finger drags from onInterceptTouchEvent and
 * onTouchEvent, flings from m_scroller and animated jumps from m_scrollerJump all become a signed
 * deltaY passed to overScrollBy. overScrollBy gives that delta to the handler for the current
 * ScrollState. Each handler either moves the container itself (m_nScrollY, the negation of
 * getScrollY) or scrolls an inner view, and updateScrollState passes any leftover delta on to the
 * next state. init picks the children by index, so it must run after they are added, and onMeasure
 * fills the height fields that layout and every scroll handler read.
 */
package com.lu.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.lu.news.R;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class DoubleScrollViewVertical extends ViewGroup {
    /**
     * Callbacks raised while scrolling; every call site checks for a null listener first, so none
     * of them is required.
     */
    public interface onScrollVerticalListener
    {
    	void onStartScroll();
    	void onEndScroll();
    	/**
    	 * Receives the raw drag delta whenever a finger drag happens while the container is at or
    	 * above its top offset (m_nScrollY >= 0).
    	 */
    	void onTopOverScroll(int deltaDistance);
        /**
         * Arguments are the state being scrolled, its new offset, the content height and the
         * visible height; the Inner state passes 0 for both heights.
         */
        void onStateScroll(ScrollState state, int scrollY, int realhight, int height);
        void onScrollChanged(int deltaDistance);
        void onTouchUp();
        void onStateChange(ScrollState stateOld, ScrollState stateNew);
    }

	private static final String TAG = DoubleScrollViewVertical.class.getSimpleName();
	/**
	 * Id of the pointer whose movement drives the drag; reset to INVALID_POINTER on up or cancel
	 * so later move events are ignored.
	 */
	protected int mActivePointerId = INVALID_POINTER;
	private static final int INVALID_POINTER = -1;
	/**
	 * Gates both touch handlers and jumpTo; init sets it to false, so the owner must call
	 * setDragEnabled(true) before touches scroll anything.
	 */
	boolean mDragableEnabled = true;
	private boolean mEdgeEffect = true;
	/**
	 * Set by startFling and cleared by computeScroll once both scrollers are idle, so onEndScroll
	 * is sent once per fling.
	 */
	boolean mFlingStarted = false;
	private boolean mIsBeingDragged = false;
	
	/**
	 * While true, onMeasure keeps the previous child sizes instead of measuring again (see
	 * tagBeginAnimation and tagEndAnimation).
	 */
	private boolean isInAnimation;
	
	/**
	 * True once a drag has actually moved content; on ACTION_UP it decides between starting a
	 * fling and reporting onEndScroll.
	 */
	private boolean mIsBeingSrolled = false;
	/**
	 * True for finger movement and false while computeScroll feeds scroller deltas, so the
	 * top-pull callback and the edge glow react only to a finger.
	 */
	private boolean mIsMoveOrFling;
	/**
	 * When false, overScrollBy still reports top pulls but moves nothing, and ACTION_UP starts no
	 * fling.
	 */
	boolean mScrollEnabled = true;
	/**
	 * The views that actually receive inner scrolling; they default to m_viewFirst and
	 * m_viewSecond but can be redirected to descendants by the setters.
	 */
	private View m_viewFirstScroll;
	private View m_viewSecondScroll;
    /**
     * Created only when init is given bEdgeEffect, and never set back to null afterwards.
     */
    private EdgeEffectCompat mEdgeGlowTop;
	
	/**
	 * Container offset: 0 shows the header at the top, and it grows more negative as content moves
	 * up; scrollTo always receives its negation.
	 */
	private int m_nScrollY;
	/**
	 * Set by the state handlers when they consume a delta; overScrollBy stops the fling when a
	 * dispatch leaves it false.
	 */
	private boolean mScrolled;

	/**
	 * Measured height of the first child, and the part of it that is visible: capped at the
	 * container height, or raised to it when mFirstFullParent is set.
	 */
	private int m_nFirstMeasuredHeight;
	private int m_nFirstHeight;
	/**
	 * Sections in top-to-bottom order; Inner is the stretch where the container scrolls between
	 * the bottom of the first view and the top of the second.
	 */
	public enum ScrollState
	{
	    Scroll_Header,
	    Scroll_First,
	    Scroll_Inner,
	    Scroll_Second,
	}

	/**
	 * Snapshot that getCurState returns and jumpToOldScrollState reads back.
	 */
	public static class CurState
	{
	    public ScrollState mScrollState;
	    public int mScrollYFirst;
	    public int mScrollYHeader;
	}
	public CurState getCurState()
	{
	    CurState curState = new CurState();
	    curState.mScrollState = m_state;
	    curState.mScrollYHeader = mHeaderScroll;
	    curState.mScrollYFirst = m_nFirstScroll;
	    
	    return curState;
	}
	
	//滚动状态
	private ScrollState m_state = ScrollState.Scroll_Header;
	
	/**
	 * Value of getScrollY, recorded by scrollTo only while in the Header state with a header
	 * present; jumpToSencondView saves it for the jump back.
	 */
	private int mHeaderScroll;
	/**
	 * Last scroll of m_viewFirstScroll, kept by saveFirstViewScrollY after every inner scroll of
	 * that view.
	 */
	private int m_nFirstScroll;
	private onScrollVerticalListener mVerticalListener;
	public void setOnScrollVerticalListener(onScrollVerticalListener listener)
    {
        mVerticalListener = listener;
    }

	/**
	 * The second view's visible height is capped at the container height; the uncapped measured
	 * height is what scrollInner uses for the lowest offset.
	 */
	private int m_nSecondMeasuredHeight;
	private int mSecondHeight;
	private int mGapMeasuredHeight;
	private int mGapHeight;
	
	/**
	 * Both header heights are 0 when the header is GONE at measure time.
	 */
	private int mHeaderMeasuredHeight;
    private int mHeaderHeight;
	private boolean mFirstFullParent;
	
	private float m_fFakeFirstScroll;
	/**
	 * Threshold compared with how far a jump has travelled in shouldCancelScrollByJump; it starts
	 * at 200, takes the second view's scroll when a jump back starts from Second, and becomes 0
	 * after a jump is cancelled.
	 */
	private float m_fFakeSecondScroll = 200;
	private Timer m_timerFirstToBottom;
	
	/**
	 * Last currY of m_scroller already applied, so computeScroll can turn the scroller's absolute
	 * position into a per-frame delta.
	 */
	private float m_fFakeScrollY;//滚动控制
	/**
	 * Same role as m_fFakeScrollY, for m_scrollerJump.
	 */
	private float m_fFakeScrollJumpY;
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	private float m_fTouchSlop;
	
	/**
	 * Velocity used for jumps; the factor 1.0 makes it equal the maximum fling velocity (for
	 * example min 50 and max 8000 give 8000).
	 */
	private int mJumpVelocity;
	private Scroller m_scroller;
	/**
	 * Its accelerate-decelerate curve makes a jump start and end slowly, whereas the fling
	 * scroller is linear.
	 */
	private Scroller m_scrollerJump;        //Jump滚动
	/**
	 * Last pointer position in screen coordinates: each handler adds this view's screen location
	 * to the event coordinates before comparing them.
	 */
	private float m_fLastX;
	private float m_fLastY;
	private VelocityTracker m_vTracker;
	//是否显示中间分割线部分
	private boolean mHasGap;
	// Header部分
	private View mViewHeader;
	
	private View mViewGap;
	private int mSecondRealHeight;
	/**
	 * Full content height of the first scroll view; for a WebView this is the content height times
	 * the scale, not the measured height.
	 */
	private int mFirstRealHeight;
	//第一屏、第二屏
	private View m_viewFirst;
	/**
	 * Stays null unless init is told to load the second scroll view.
	 */
	private View m_viewSecond;
	/**
	 * Set while a ListView is smooth-scrolling to its top, so that isViewToTop already reports
	 * true; computeScroll clears it when a jump ends or all scrolling stops.
	 */
	private boolean mListViewToTop;
	/**
	 * Where jumpToSencondView started from; jumpToHeaderOrFirstView reads these to choose where
	 * the jump back stops.
	 */
	private ScrollState m_stateBeforeJump;
	private int mFirstScrollBeforeJump;
	/**
	 * Stop points for a jump back: the first view's scroll and the header's scroll offset that
	 * scrollFirst and scrollHeader will not pass while m_bIsJumpToHeader is set.
	 */
	private int mFirstScrollYJumpEnd;
	private int mScrollYBeforeJump;
	/**
	 * While either jump flag is set, a new jump request is ignored; stopFling and the end of a
	 * jump clear both flags.
	 */
	private boolean m_bIsJumpToHeader;
	private int mScrollYJumpEnd;
	private ScrollState m_stateJumpEnd;
	private ScrollState m_stateJumpStart;
	private boolean m_bIsJumpToBottom;
	/**
	 * Lets onInterceptTouchEvent run once in the Second state; that call clears it again.
	 */
	boolean isIntercept;
	
	/**
	 * Neither constructor creates scrollers or reads configuration; init does that.
	 */
	public DoubleScrollViewVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DoubleScrollViewVertical(Context context) {
		super(context);
	}

	/**
	 * Children are taken by position in this order: header (if bHeader), first, gap (if bHasGap),
	 * second (if isLoadSecondScrollView), so the flags must match the child order.
	 */
	public void init(boolean bHeader, boolean bHasGap, boolean bEdgeEffect, boolean isLoadSecondScrollView) {
		mHasGap = bHasGap;
		int nIndex = 0;
		if(bHeader)
		{
			mViewHeader = getChildAt(nIndex++);
		}
		m_viewFirst = getChildAt(nIndex++);
		if(mHasGap)
		{
			mViewGap = getChildAt(nIndex++);
		}
		if (isLoadSecondScrollView) {
			m_viewSecond = getChildAt(nIndex);
		}
		m_viewFirstScroll = m_viewFirst;
		m_viewSecondScroll = m_viewSecond;
		// init scroll
		m_scroller = new Scroller(getContext(), new LinearInterpolator());
		m_scrollerJump = new Scroller(getContext(), new AccelerateDecelerateInterpolator());

		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		// Touch slop and fling bounds come from ViewConfiguration, so they scale with screen
		// density.
		mJumpVelocity = Math.round(mMinimumVelocity + (mMaximumVelocity - mMinimumVelocity) * 1.0f);
		m_fTouchSlop = configuration.getScaledTouchSlop();

		// Dragging stays off until setDragEnabled(true) is called.
		mDragableEnabled = false;
		mEdgeEffect = bEdgeEffect;
		if(mEdgeEffect && mEdgeGlowTop == null)
		{
			mEdgeGlowTop = new EdgeEffectCompat(getContext());
		}
		//使得绘制被调用
		setWillNotDraw(false);
		isInAnimation = false;
	}

	public View getHeaderView()
	{
	    return mViewHeader;
	}
	
	/**
	 * GONE makes the next onMeasure record a header height of 0, which moves every section below
	 * it up.
	 */
	public void hideHeaderView() {
		if(mViewHeader != null) {
			mViewHeader.setVisibility(View.GONE);
		}
	}
	
	public void hideGapView() {
		if(mViewGap != null) {
			mViewGap.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Read only in onMeasure, so it takes effect at the next measure pass.
	 */
	public void setFirstFullParent(boolean bFull)
	{
	    mFirstFullParent = bFull;
	}
	
	public void setDragEnabled(boolean bEnabled)
	{
		mDragableEnabled = bEnabled;
	}
	
	public void setScrollEnabled(boolean bEnable)
	{
		mScrollEnabled = bEnable;
	}

	//设置第一屏和第二屏是否可见
	public void setScrollViewVisible(int visible) {
		if (m_viewFirst != null) {
			m_viewFirst.setVisibility(visible);
		}
		if (m_viewSecond != null) {
			m_viewSecond.setVisibility(visible);
		}
	}
	
	/**
	 * Redirects inner scrolling to another view while layout still positions m_viewFirst, for
	 * example a scrolling descendant inside the first child.
	 */
	public void setFirstScrollView(View view)
	{
		m_viewFirstScroll = view;
	}

	public void setSecondScrollView(View view) {
		m_viewSecondScroll = view;
	}

	protected void initVelocityTrackerIfNotExists() {
		if (m_vTracker == null) {
			m_vTracker = VelocityTracker.obtain();
		}
	}

	/**
	 * A tracker is reused when possible; clearing it drops samples from an earlier gesture.
	 */
	private void initOrResetVelocityTracker() {
		if (m_vTracker == null) {
			m_vTracker = VelocityTracker.obtain();
		} else {
			m_vTracker.clear();
		}
	}

	protected void recycelVelocityTracker() {
		if (m_vTracker != null) {
			m_vTracker.recycle();
			m_vTracker = null;
		}
	}
	
	/**
	 * Keeps invalidating while the glow reports it needs more frames; save and restore undo any
	 * canvas change the glow makes.
	 */
	private void drawEdgeEffect(Canvas canvas)
	{
		//edge effect 绘制边缘效果
		if (mEdgeGlowTop != null && !mEdgeGlowTop.isFinished()) {
            final int restoreCount = canvas.save();
            int width = getWidth();
            int height = getHeight();
            mEdgeGlowTop.setSize(width, height);
            if (mEdgeGlowTop.draw(canvas)) {
            	Log.v(TAG, "edge effect draw need");
                invalidate();
            } else {
            	Log.v(TAG, "edge effect draw no need");
            }
            canvas.restoreToCount(restoreCount);
        }
	}

	/**
	 * onRelease lets a pulled glow fade out once the finger lifts.
	 */
	private void releaseEdgeEffect() {
		if (mEdgeGlowTop != null) {
            mEdgeGlowTop.onRelease();
            Log.v(TAG, "edge effect release");
        }
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawEdgeEffect(canvas);
	}

	/**
	 * Zero-height passes are skipped; after positioning, the first view is pinned to its bottom
	 * when the state is below it.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int height = b - t;
        if(height > 0) {
        	layoutChild();
        	makeSureFirstViewToBottom();
        }
	}

	/**
	 * Clamps m_nScrollY after sizes change so no empty space shows below the second view; e.g.
	 * with height 1000, header 100, first 1000, no gap, the second shrinking to 500 and an offset
	 * of -1100: 1000-1100+500+100 = 500 < 1000, so the offset becomes 1000-1000-500-100 = -600.
	 */
	private void adjustScrollY()
	{
	    final int nParentHeight = getHeight();
	    int nScrollY = m_nScrollY;
		// In the Second state, with the first scroll view not at its top, the offset is forced so
		// the gap's bottom sits at the container's top edge.
		if(m_state == ScrollState.Scroll_Second && !isViewToTop(m_viewFirstScroll))
		{
			if(m_nFirstHeight + nScrollY + mHeaderHeight + mGapHeight > 0)
			{
				nScrollY = -(m_nFirstHeight + mHeaderHeight + mGapHeight);
			}
		}
		
		if(m_nFirstHeight + nScrollY + mSecondHeight + mHeaderHeight + mGapHeight < nParentHeight)
		{
			nScrollY = nParentHeight - m_nFirstHeight - mSecondHeight - mHeaderHeight - mGapHeight;
		}
		
		// Content shorter than the container would give a positive offset here; it is held at 0 so
		// the header stays at the top.
		if(0 < nScrollY) {
			nScrollY = 0;
		}
		
		if(nScrollY != m_nScrollY)
		{
			m_nScrollY = nScrollY;
			scrollTo(getScrollX(), -nScrollY);
		}
	}
	/**
	 * Children are placed at fixed positions starting from 0 and are never moved by scrolling; all
	 * movement comes from scrollTo on the container.
	 */
	private void layoutChild()
	{
	    adjustScrollY();
		
		final int nParentWidth = getWidth();
		int nHeaderTop = 0;
		if(mViewHeader != null)
		{
			nHeaderTop = nHeaderTop + mHeaderHeight;
			mViewHeader.layout(0, 0, nParentWidth, nHeaderTop);
		}
		int nFirstTop = nHeaderTop;
		nHeaderTop = nHeaderTop + m_nFirstHeight;
		if(m_viewFirst != null)
		{
			m_viewFirst.layout(0, nFirstTop, nParentWidth, nHeaderTop);
		}
		// The gap takes space only when it exists, is enabled and has height; otherwise the second
		// view starts right at the first view's bottom.
		if(mGapHeight > 0 && mHasGap && mViewGap != null)
		{
			mViewGap.layout(0, nHeaderTop, nParentWidth,
					nHeaderTop + mGapHeight);
			nHeaderTop = nHeaderTop + mGapHeight;
		}
		if(m_viewSecond != null)
		{
			m_viewSecond.layout(0, nHeaderTop, getWidth(),
					nHeaderTop + mSecondHeight);
		}

		Log.v(TAG, "onLayout Header top is " + m_nScrollY + " first top is "
				+ nFirstTop + " gap top is " + (nFirstTop + m_nFirstHeight)
				+ " second top is " + nHeaderTop);
	}

	/**
	 * When the active pointer lifts, the other of the first two pointers takes over and the
	 * velocity samples are cleared, so a fling is not computed from two fingers.
	 */
	private void onSecondaryPointerUp(MotionEvent ev) {
		final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == mActivePointerId) {
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			m_fLastY = (int) ev.getY(newPointerIndex);
			mActivePointerId = ev.getPointerId(newPointerIndex);
			if (m_vTracker != null) {
				m_vTracker.clear();
			}
		}
	}
	
	/**
	 * A child's request to block interception is turned into false, so this container can still
	 * take over a vertical drag; the velocity tracker is dropped at the same time.
	 */
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	    if(disallowIntercept) {
	        disallowIntercept = false;
	        recycelVelocityTracker();
	    }
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean bReturn = false;
		// 滑动到了第二屏就无法进行拦截而传递到下层容器

		if (m_state == ScrollState.Scroll_Second && isIntercept == false) {
			return bReturn;
		}
		// In the Second state the gesture stays with the children unless setinterceptType(true)
		// was called just before.
		isIntercept = false;
		
		//当禁止滚动，或者是加载了ImageView的特殊情况
		if(!mDragableEnabled) {
		    // With dragging off, the default ViewGroup decision applies.
		    return super.onInterceptTouchEvent(ev);
		}
		
		//已经拦截，接着滚下去
		if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& mIsBeingDragged) {
            // Once interception has started, every further move stays with this view.
            return true;
        }
		
		//找到当前屏幕位置x、y的增量
		int[] location = new int[2] ;
		location[0] = 0;
		location[1] = 0;
		// Screen offset added to every event coordinate below, so positions match those kept by
		// onTouchEvent.
		getLocationOnScreen(location);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) { //根据不同的动作处理
			case MotionEvent.ACTION_DOWN: {
                Log.v(TAG, "DoubleScrollView: P onInterceptTouchEvent : ACTION_DOWN");
				//保存按下的点的id和位置
				mActivePointerId = ev.getPointerId(0);
				m_fLastX = location[0] + ev.getX();
				final float fDownY = ev.getY();
	            m_fLastY = location[1] + fDownY;
	            /*
	             * 若动作为按下事件，置初始状态为不拖动滚动，避免接着上一次的滚动
	             */
	            mIsBeingDragged = false;
	            mIsBeingSrolled = false;
	            // A down resets drag state and tracking and stops any fling or jump, so a touch
	            // halts running motion.
	            initOrResetVelocityTracker();
	            m_vTracker.addMovement(ev);
				stopFling();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				//若id 无效则不处理滚动事件
				final int nActivePointerId = mActivePointerId;
				if (nActivePointerId == INVALID_POINTER) {
					break;
				}
				//找到id的点的在移动数组中的索引
				final int pointerIndex = ev.findPointerIndex(nActivePointerId);
				if (pointerIndex != -1) {
					Log.v(TAG, "DoubleScrollView: P onInterceptTouchEvent : ACTION_MOVE");
					//找到移动的点的位置，并获取其相对于之前的位置的移动量
					final int nCurY = (int) ev.getY(pointerIndex) + location[1];
					final int nCurX = (int) ev.getX(pointerIndex) + location[0];
					//取y移动量与之前临时保持的预滚动点的误差绝对值
					final int nDiffY = Math.abs((int)(nCurY - m_fLastY));
					final int nDiffX = Math.abs((int)(nCurX - m_fLastX));
					// Only vertical travel beyond the touch slop starts interception; e.g. with a
					// slop of 8, a 9 px move down from the last point intercepts and hands the
					// rest of the gesture to onTouchEvent.
					if(nDiffY > m_fTouchSlop)
					{
			            mIsBeingDragged = true;
			            Log.v(TAG, "onInterceptTouchEvent : ACTION_MOVE_INTERCEPT");
					    //预存移动点
					    m_fLastY = nCurY;
					    m_fLastX = nCurX;
					    //初始化速率计算器，并添加此次计算状态信息
					    initVelocityTrackerIfNotExists();
					    m_vTracker.addMovement(ev);
					    break;
					}
				}
				Log.e(TAG, "Invalid pointerId=" + nActivePointerId + " in onInterceptTouchEvent");
				break;
			}
			// A new finger becomes the active pointer, and its position becomes the point later
			// moves are measured from.
			case MotionEvent.ACTION_POINTER_DOWN: {
				//另一支手指按下，和上面一样做初始化处理
				final int index = ev.getActionIndex();
				final float y = location[1] + (int) ev.getY(index);
				final float x = location[0] + (int) ev.getX(index);
				m_fLastY = y;
				m_fLastX = x;
				mActivePointerId = ev.getPointerId(index);
                Log.v(TAG, "DoubleScrollView: P onTouchEvent : ACTION_POINTER_DOWN");
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				//另一支手指抬起，则做相应的处理
				onSecondaryPointerUp(ev);
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				Log.v(TAG, "DoubleScrollView: P onInterceptTouchEvent : ACTION_UP");
				// Up or cancel ends tracking and releases the glow, so the next gesture starts
				// fresh.
				mIsBeingDragged = false;
	            mIsBeingSrolled = false;
				mActivePointerId = INVALID_POINTER;
				recycelVelocityTracker();
				releaseEdgeEffect();
				break;
			}
		    default:
		        break;
		}
		Log.v(TAG, "DoubleScrollView: P onInterceptTouchEvent : Return is " + mIsBeingDragged);
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean bReturn = false;
		
		//禁止ImageView继续操作
		if(!mDragableEnabled) {
		    // Returning false with dragging off lets the touch go elsewhere.
		    return bReturn;
		}
		bReturn = true;
		
		int[] location  = new int[2];
		location[0] = 0;
		location[1] = 0;
		getLocationOnScreen(location);
		//初始化速率检查器
		initVelocityTrackerIfNotExists();
		//判断当前的用户动作
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				Log.v(TAG, "DoubleScrollView: P onTouchEvent : ACTION_DOWN");
				//当没有子元素则不做处理
				if (getChildCount() == 0) {
					// With no children there is nothing to scroll, so the gesture is refused.
					return false;
				}
				//保存按下的动作id，y增量，x增量
				mActivePointerId = ev.getPointerId(0);
				m_fLastY = ev.getY() + location[1]; 
				m_fLastX = ev.getX() + location[0];
				break;
			}
			case MotionEvent.ACTION_MOVE: {
                Log.v(TAG, "DoubleScrollView: P onTouchEvent : ACTION_MOVE");
				if (mActivePointerId == INVALID_POINTER) {
					break; // Don't process this type of event
				}
				//找到id的点的在移动数组中的索引
				final int pointerIndex = ev.findPointerIndex(mActivePointerId);
				if (pointerIndex != -1) {
					//找到移动的点的位置，并获取其相对于之前的位置的移动量
					final int nCurY = (int) ev.getY(pointerIndex) + location[1];
					final int nCurX = (int) ev.getX(pointerIndex) + location[0];
					// Signed deltas from the last consumed point: a positive nDeltaY means the
					// finger moved down, which moves content toward the top.
					final int nDeltaY = (int) (nCurY - m_fLastY);
					final int nDeltaX = (int) (nCurX - m_fLastX);
					// Reaching the slop here covers drags that never passed through interception.
					if(!mIsBeingDragged && Math.abs(nDeltaY) >= m_fTouchSlop) {
			            mIsBeingDragged = true;
					}
					//若不断地发生y方向的滑动则移动y值
					if (mIsBeingDragged && Math.abs(nDeltaY) > Math.abs(0.5 * nDeltaX)) {
						// Moves count only when vertical travel is more than half the horizontal,
						// e.g. dy 10 with dx 15 scrolls, but dy 10 with dx 25 does not; while
						// rejected, the last point stays put, so the delta keeps growing.
						mIsBeingSrolled = true;
						//临时储存移动位置
						m_fLastY = nCurY;
						m_fLastX = nCurX;
						// Marks this delta as finger movement, so overScrollBy may report a top
						// pull and drive the edge glow.
						mIsMoveOrFling = true;
						//处理滚动
						overScrollBy(0, nDeltaY);
						if(mVerticalListener != null) {
							mVerticalListener.onStartScroll();
							break;
						}
					}
				}
				Log.e(TAG, "Invalid pointerId=" + mActivePointerId + " in onInterceptTouchEvent");
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
                Log.v(TAG, "DoubleScrollView: P onTouchEvent : ACTION_UP");
				VelocityTracker velocityTracker = m_vTracker;
				//若按下时计算器是有效的
				if (velocityTracker != null) {
					// Velocity in pixels per second, capped at the maximum fling velocity.
					velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);//计算移动速率
					final int initialVelocityV = (int) velocityTracker.getYVelocity(mActivePointerId);//拿到y方向的fling速率
					final int initialVelocityH = (int) velocityTracker.getXVelocity(mActivePointerId);
					//若y方向的速率超过最小滚动速率。则进行处理
					if (mIsBeingSrolled) {
						// The fling is limited to five container heights in either direction by
						// startFling's nMaxScrollCnt.
						if (mScrollEnabled && Math.abs(initialVelocityV) > mMinimumVelocity) {
						    startFling(initialVelocityV, 5.0f);
						}
						mActivePointerId = INVALID_POINTER;
						//释放计算器资源
						endDrag();
						releaseEdgeEffect();
					} else if(Math.abs(initialVelocityH) <= mMinimumVelocity && mVerticalListener != null) {
						// A release with no vertical scroll and little horizontal speed still
						// reports an end of scroll.
						mVerticalListener.onEndScroll();
					}
					if(mVerticalListener != null)
					{
						// Sent on every up or cancel that still has a tracker, after any fling has
						// started.
						mVerticalListener.onTouchUp();
					}
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				//另一支手指按下，和上面一样做初始化处理
				final int index = ev.getActionIndex();
				final float y = (int) ev.getY(index) + location[1];
				final float x = (int) ev.getX(index) + location[0];
				m_fLastY = y;
				m_fLastX = x;
				mActivePointerId = ev.getPointerId(index);
                Log.v(TAG, "DoubleScrollView: P onTouchEvent : ACTION_POINTER_DOWN");
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				//另一支手指抬起，则做相应的处理
				onSecondaryPointerUp(ev);
				// Reads the new active pointer's position again with the screen offset, so the
				// next move delta starts from where that finger is.
				m_fLastY = (int) ev.getY(ev.findPointerIndex(mActivePointerId)) + location[1];
				m_fLastX = (int) ev.getX(ev.findPointerIndex(mActivePointerId)) + location[0];
                Log.v(TAG, "DoubleScrollView: P onTouchEvent : ACTION_POINTER_UP");
				break;
			}
		}
		//添加计算器状态信息
		if (m_vTracker != null) {
			// Each event is added after it is handled, so the velocity on the next up includes
			// this movement.
			m_vTracker.addMovement(ev);
		}
		return bReturn;
	}

	//实现移动逻辑
	protected void overScrollBy(int deltaX, int deltaY) {
		// Top pull: the container is at or past its top and the delta came from a finger; the glow
		// gets the pull as a fraction of height, e.g. deltaY 50 with height 1000 gives 0.05.
		if(m_nScrollY >= 0 && mIsMoveOrFling) {
			if(mVerticalListener != null) {
				mVerticalListener.onTopOverScroll(deltaY);
			}
			if (mEdgeGlowTop != null && getWidth() != 0 && getHeight() != 0) {
                final float deltaDistance = (deltaY * 1.0f) / (float) getHeight();
                final float displacement = m_fLastX / getWidth();
                Log.v(TAG, "edge effect deltaY is " + deltaDistance + " deltaX is " + displacement);
                if (mEdgeGlowTop.onPull(deltaDistance, displacement)) {
                	Log.v(TAG, "edge effect on pull true");
                    invalidate();
                } else {
                	Log.v(TAG, "edge effect on pull false");
                }
            }
		}
		if(mScrollEnabled)
		{
			// Handlers set mScrolled when they consume the delta; a state change hands the rest to
			// the next handler through updateScrollState, which calls back into this method.
			mScrolled = false;
			switch (m_state) {
			case Scroll_Header:
				scrollHeader(deltaX, deltaY);
				break;
			case Scroll_First:
				scrollFirst(deltaX, deltaY);
				break;
			case Scroll_Inner:
				scrollInner(deltaX, deltaY);
				break;
			case Scroll_Second:
				scrollSecond(deltaX, deltaY);
				break;
			}
			if(!mScrolled)
			{
				Log.v(TAG, "====== computeScroll：stop fling");
				// Nothing moved (for example at the very top), so a running fling or jump is
				// stopped rather than left running into an edge.
				stopFling();
			}
			else
			{
				if(mVerticalListener != null)
				{
					mVerticalListener.onScrollChanged(deltaY);
				}
			}
		}
	}

	/**
	 * Scrolls the header fully off, using a dimension resource rather than the measured header
	 * height, then scrolls the first view by srollY; nothing happens for values of 0 or less.
	 */
	public void updateScrollFirstScrollView(final int srollY) {
		int headHeight = (int) getResources().getDimension(R.dimen.uc_detail_top_ad_height);
		if (srollY > 0) {
			scrollHeader(0, -headHeight);
			scrollFirst(0, -srollY);
		}
	}

	/**
	 * Marks mScrolled only when the offset actually changes.
	 */
	private void updateScrollY(final int nScrollY)
	{
		if(nScrollY != m_nScrollY)
		{
			m_nScrollY = nScrollY;
			scrollTo(getScrollX(), -m_nScrollY);
			mScrolled = true;
		}
	}
	
	/**
	 * Records the header offset only while the Header state is active, so jumpToSencondView can
	 * save where the header was.
	 */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		if(m_state == ScrollState.Scroll_Header && mViewHeader != null)
		{
			mHeaderScroll = getScrollY();
		}
	}

	/**
	 * On a state change the listener hears about it first, then the leftover delta is fed to the
	 * new state at once, so a single large delta can cross several sections in one call.
	 */
	private void updateScrollState(ScrollState state, int deltaX, int deltaY)
	{
		if(state != m_state)
		{
			if(mVerticalListener != null)
	        {
	            mVerticalListener.onStateChange(m_state, state);
	        }
			m_state = state;
			overScrollBy(deltaX, deltaY);
			mScrolled = true;
		}
	}
	
	/**
	 * True only when the stacked content is taller than the container; otherwise the header state
	 * refuses upward scrolling.
	 */
	private boolean isCanScroll()
	{
		return (mHeaderHeight + m_nFirstHeight + mSecondHeight+ mGapHeight) > getHeight();
	}
	
	/**
	 * A zero delta counts as scrolled, so a fling frame with no movement does not stop the fling.
	 */
	protected void scrollHeader(int deltaX, int deltaY) {
		if (deltaY == 0) {
			mScrolled = true;
			return;
		}
		ScrollState stateNew = ScrollState.Scroll_Header;
		int nNextDeltaY = 0;
		int nScrollY = m_nScrollY;
		// Moving down brings the header back, but never past offset 0.
		if (deltaY > 0) {
			// 滚动View的最大值
			nScrollY = m_nScrollY + deltaY;
			if (0 < nScrollY) {
				nScrollY = 0;
			}
			// During a jump back that ends in the header, movement stops where the header was when
			// the jump down began; e.g. with a target of 40, an offset of -30 becomes -40.
			if(m_bIsJumpToHeader && m_stateJumpEnd == ScrollState.Scroll_Header)
	        {
                if(-nScrollY < mScrollYJumpEnd) {
                    nScrollY = -mScrollYJumpEnd;
                }
	        }
		} else if (isCanScroll()) {
			// Moving up past the header hands the rest to the first view; e.g. header 100, offset
			// -80, delta -50 gives -130, so -30 goes on to Scroll_First and the offset stops at
			// -100.
			nScrollY = m_nScrollY + deltaY;
			if (nScrollY < (-mHeaderHeight)) {
				nNextDeltaY = nScrollY + mHeaderHeight;
				nScrollY = -mHeaderHeight;
				stateNew = ScrollState.Scroll_First;
			}
		} else {
			// Content that fits in the container is held at the top.
			nScrollY = 0;
		}
		if(nScrollY != m_nScrollY)
		{
			if(mVerticalListener != null) {
				mVerticalListener.onStateScroll(ScrollState.Scroll_Header, nScrollY, mHeaderHeight, mHeaderHeight);
			}
		}
		updateScrollY(nScrollY);
		updateScrollState(stateNew, deltaX, nNextDeltaY);
	}
	//取得两次触屏间移动y,x的增量值
	protected void scrollFirst(int deltaX, int deltaY) {
		if (m_viewFirst == null) {
			return;
		}
		final int nScrollNew = m_nScrollY;
		int nFirstScrollY = getScrollYByView(m_viewFirstScroll);
		ScrollState stateNew = ScrollState.Scroll_First;
		int nScrollYNext = 0;
		// Moving down scrolls the first view back toward its top, and the excess goes to the
		// header; e.g. view scroll 30 with delta 50 gives a leftover of 20 and the Header state.
		if (deltaY > 0) {
			int nFirstScrollYNew = nFirstScrollY - deltaY;
			if (nFirstScrollYNew < 0) {
			    nScrollYNext = deltaY - nFirstScrollY;
				nFirstScrollYNew = 0;
				stateNew = ScrollState.Scroll_Header;
			}
			// During a jump back to First, the view stops at the saved scroll and the state stays
			// First, so the header does not show.
			if(m_bIsJumpToHeader && m_stateJumpEnd == ScrollState.Scroll_First) {
                if(nFirstScrollYNew < mFirstScrollYJumpEnd) {
                    nFirstScrollYNew = mFirstScrollYJumpEnd;
                    if(stateNew == ScrollState.Scroll_Header) {
                        stateNew = ScrollState.Scroll_First;
                        nScrollYNext = 0;
                    }
                }
			}
			if(nFirstScrollYNew != nFirstScrollY) {
				scrollByView(m_viewFirstScroll, deltaX, nFirstScrollYNew - nFirstScrollY);
				if(mVerticalListener != null)
				{
					mVerticalListener.onStateScroll(ScrollState.Scroll_First, nFirstScrollYNew, mFirstRealHeight, m_nFirstHeight);
				}
			}
		} else if (deltaY < 0) {
			int nFirstScrollYNew = -deltaY;
			mFirstRealHeight = getViewRealHeight(m_viewFirstScroll);
			// Reaching the bottom scrolls only the remaining distance and enters Inner, and the
			// rest of this delta is dropped; e.g. content 3000, visible 1000, scroll 1900 and
			// delta -200 give a scroll of 100 and then Inner.
			if(isViewToBottom(m_viewFirstScroll, mFirstRealHeight, m_nFirstHeight, deltaY)) {
				nFirstScrollYNew = mFirstRealHeight - nFirstScrollY - m_nFirstHeight;
				stateNew = ScrollState.Scroll_Inner;
				nScrollYNext = 0;
			}
			if(getScrollYByView(m_viewFirstScroll) != nFirstScrollYNew) {
				scrollByView(m_viewFirstScroll, 0, nFirstScrollYNew);
				if(mVerticalListener != null)
				{
					mVerticalListener.onStateScroll(ScrollState.Scroll_First, nFirstScrollYNew, mFirstRealHeight, m_nFirstHeight);
				}
			}
		}
		
		// The First state always counts as scrolled, so a fling keeps running even when the view
		// did not move.
		mScrolled = true;
		updateScrollY(nScrollNew);
		updateScrollState(stateNew, 0, nScrollYNext);
	}

	/**
	 * Moves the container between the first view's bottom and the second view: moving down past
	 * the header's bottom returns to First, for example header 100, offset -150 and delta 80 give
	 * a leftover of 30.
	 */
	protected void scrollInner(int deltaX, int deltaY) {
		// 让第一屏滚动到底部
		scrollFirstViewToBottom();
		if (deltaY == 0) {
			mScrolled = true;
			return;
		}
		ScrollState stateNew = ScrollState.Scroll_Inner;
		int nextDeltaY = 0;
		int nScrollY = m_nScrollY + deltaY;
		final int nParentHeight = getHeight();
		if (deltaY > 0) {
			if (nScrollY > -mHeaderHeight) {
			    stateNew = ScrollState.Scroll_First;
				nextDeltaY = m_nScrollY + deltaY + mHeaderHeight;
				nScrollY = -mHeaderHeight;
			}
		} else if (deltaY < 0) {
			// The lowest offset uses the uncapped measured height of the second view, so its
			// bottom never rises above the container's bottom.
			nScrollY = Math.max(nScrollY,
					nParentHeight - m_nFirstHeight - m_nSecondMeasuredHeight - mHeaderHeight - mGapHeight);
			// Once the first view and gap are fully above the top, the offset is pinned there and
			// the state becomes Second; e.g. header 100, first 1000, gap 20, offset -1100 and
			// delta -50 give -1150, which is pinned to -1120.
			if (m_nFirstHeight + nScrollY + mHeaderHeight + mGapHeight <= 0) {
				nScrollY = -m_nFirstHeight - mHeaderHeight - mGapHeight;
				stateNew = ScrollState.Scroll_Second;
				nextDeltaY = 0;
			} else if (nScrollY > 0) {
				nScrollY = 0;
			}
		}
		if(nScrollY != m_nScrollY) {
			if(mVerticalListener != null) {
				// The Inner state reports zeros for both heights, since no inner view scrolls
				// here.
				mVerticalListener.onStateScroll(ScrollState.Scroll_Inner, nScrollY, 0, 0);
			}
		}
		updateScrollY(nScrollY);
		updateScrollState(stateNew, deltaX, nextDeltaY);
	}

	/**
	 * All movement goes to the second scroll view; the state returns to Inner only after an upward
	 * move leaves that view at its top, and no leftover is passed on.
	 */
	protected void scrollSecond(int deltaX, int deltaY) {
		if (m_viewSecondScroll == null) {
			return;
		}
		// 让第一阶的子元素滚动到底部
		scrollFirstViewToBottom();
		ScrollState stateNew = ScrollState.Scroll_Second;
		mScrolled = true;
		if (deltaY < 0) {
			scrollByView(m_viewSecondScroll, deltaX, deltaY);
		} else if (deltaY > 0) {
			scrollByView(m_viewSecondScroll, deltaX, deltaY);
			//若第二屏的view到顶，则回到中间状态
			if(isViewToTop(m_viewSecondScroll)) {
				stateNew	= ScrollState.Scroll_Inner;
			}
		}
		updateScrollState(stateNew, deltaX, 0);
	}

	/**
	 * 停止滑动惯性
	 */
	protected void stopFling()
	{
		// onEndScroll fires only when a fling was still running; the jump flags are cleared in
		// every case, so any jump is abandoned.
		if (m_scroller != null && !m_scroller.isFinished()) {
			m_scroller.abortAnimation();
			Log.v(TAG, "====== computeScroll：stop fling internal");
			if(mVerticalListener != null)
			{
				mVerticalListener.onEndScroll();
			}
		}
		if (m_scrollerJump != null && !m_scrollerJump.isFinished()) {
			m_scrollerJump.abortAnimation();
		}
		m_bIsJumpToHeader = false;
		m_bIsJumpToBottom = false;
	}

	/**
	 * The scroller starts at 0 and is bounded by nMaxScrollCnt heights, e.g. height 1000 and 5.0
	 * give ±5000; its positions keep the sign of the drag delta, so computeScroll can replay them
	 * as deltas.
	 */
	protected void startFling(int nVelocity, float nMaxScrollCnt)
	{
		if (m_scroller != null) {
			m_fFakeScrollY = 0.0f;
			mFlingStarted = true;
			final int nMaxScrollY = Math.round(getHeight() * nMaxScrollCnt);
			if (nVelocity > 0) {
				m_scroller.fling(0, 0, 0, nVelocity, 0, 0, 0, nMaxScrollY);
			} else {
				m_scroller.fling(0, 0, 0, nVelocity, 0, 0, -nMaxScrollY, 0);
			}
			invalidate();
		}
	}

    /**
     * The range is multiplied by 6 and the speed is capped at 6 times that; setFinalY then fixes
     * the end, so the jump covers exactly that distance over the time the velocity gives, e.g. 500
     * becomes 3000 with a cap of 18000; shouldCancelScrollByJump can end it earlier.
     */
    protected void startFlingJump(int nVelocity, int nMaxRange)
    {
        if(m_scrollerJump != null) {
            nMaxRange *= 6;
            m_fFakeScrollJumpY = 0;
            int nMaxRangeJumpVelocity = Math.round(nMaxRange * 6.0f);
            if(nVelocity > 0 && nVelocity > nMaxRangeJumpVelocity) {
                nVelocity = nMaxRangeJumpVelocity;
            } else if(nVelocity < 0 && nVelocity < -nMaxRangeJumpVelocity) {
                nVelocity = -nMaxRangeJumpVelocity;
            }
            if(nVelocity > 0) {
                m_scrollerJump.fling(0, 0, 0, nVelocity, 0, 0, 0, Integer.MAX_VALUE);
                m_scrollerJump.setFinalY(nMaxRange);
            } else {
                m_scrollerJump.fling(0, 0, 0, nVelocity, 0, 0, -Integer.MAX_VALUE, 0);
                m_scrollerJump.setFinalY(-nMaxRange);
            }
            invalidate();
        }
    }
	
	private void endDrag() {
		mIsBeingDragged = false;
		mIsBeingSrolled = false;
		recycelVelocityTracker();
	}
	
	/**
	 * Reports 1 when jumpTo would go down to the second view, without checking mDragableEnabled as
	 * jumpTo does.
	 */
	public int willJumpTo()
	{
	    int nReturn = 0;
        if(m_state == ScrollState.Scroll_Header || m_state == ScrollState.Scroll_First) {
            nReturn = 1;
        } else if(m_state == ScrollState.Scroll_Second) {
        } else if(m_state == ScrollState.Scroll_Inner) {
        }
        return nReturn;
	}
	
	/**
	 * Returns 1 when a jump down was requested, even if jumpToSencondView ignored it because a
	 * jump was already running.
	 */
	public int jumpTo()
	{
		int nReturn = 0;
		if(mDragableEnabled) {
			if(m_state == ScrollState.Scroll_Header
					|| m_state == ScrollState.Scroll_First) {
				jumpToSencondView();
				nReturn = 1;
			} else if(m_state == ScrollState.Scroll_Second
					|| m_state == ScrollState.Scroll_Inner) {
				jumpToHeaderOrFirstView();
			}
		}
		return nReturn;
	}

	//在值改变时调用
	@Override
	public void computeScroll() {
		// The fling scroller takes priority; each frame feeds the difference since the last frame,
		// e.g. currY 120 after 90 gives a delta of 30, with mIsMoveOrFling false.
		if (m_scroller != null && m_scroller.computeScrollOffset()) {
			ScrollState stateOld = m_state;
			final float currY = m_scroller.getCurrY();
			final float deltaY = currY - m_fFakeScrollY;
			mIsMoveOrFling = false;
			overScrollBy(0, (int) deltaY);
			m_fFakeScrollY = currY;
			invalidate();
		} else if (m_scrollerJump != null && m_scrollerJump.computeScrollOffset()) {
			ScrollState stateOld = m_state;
            m_fFakeScrollY = 0;
            final float currY = m_scrollerJump.getCurrY();
            final float deltaY = currY - m_fFakeScrollJumpY;
            mIsMoveOrFling = false;
            overScrollBy(0, (int) deltaY);
            m_fFakeScrollJumpY = currY;
            invalidate();
            // After each jump step the end condition is checked; ending it clears the jump flags
            // and the second-view threshold.
            if(shouldCancelScrollByJump()) {
                m_scrollerJump.abortAnimation();
                m_bIsJumpToHeader = false;
                m_bIsJumpToBottom = false;
                m_fFakeSecondScroll = 0;
                mListViewToTop = false;
            }
		} else {
		    // With both scrollers idle, all tracking resets and one onEndScroll is sent if
		    // startFling had run.
		    mIsMoveOrFling = true;
		    m_fFakeScrollY = 0;
            m_fFakeScrollJumpY = 0;
            m_bIsJumpToHeader = false;
            m_bIsJumpToBottom = false;
            mListViewToTop = false;
            //当前已经没有滚动了，且当前有过惯性滚动
			if(mFlingStarted) {
			    if(mVerticalListener != null) {
			        mVerticalListener.onEndScroll();
			    }
				mFlingStarted = false;
			}
		}
	}

	/**
	 * Replays a snapshot from getCurState as deltas from the current position, so the result
	 * matches the snapshot only when starting from the top; it bypasses overScrollBy and so
	 * ignores mScrollEnabled.
	 */
	public void jumpToOldScrollState(CurState curState)
	{
	    if(curState == null) {
	        return;
	    }
	    // For any state below the header, the header is scrolled fully off, First is forced, and
	    // the saved first-view scroll is applied.
	    if(curState.mScrollState != ScrollState.Scroll_Header) {
	        scrollHeader(0, -mHeaderHeight);
	        m_state = ScrollState.Scroll_First;
	        scrollFirst(0, -curState.mScrollYFirst);
	    } else {
	        if(mHeaderHeight > 0) {
	            scrollHeader(0, -Math.min(mHeaderHeight, curState.mScrollYHeader));
	        }
	    }
	}
	
    /**
     * Animates back up to where the last jump down started; with no earlier jump
     * (m_stateBeforeJump still null), the target is the very top.
     */
    public void jumpToHeaderOrFirstView()
    {
        if(m_bIsJumpToHeader || m_bIsJumpToBottom) {
            return;
        }
        stopFling();
        m_bIsJumpToHeader = true;
        if(m_stateBeforeJump == ScrollState.Scroll_Header && mViewHeader != null) {
            m_stateJumpEnd = ScrollState.Scroll_Header;
            mScrollYJumpEnd = mScrollYBeforeJump;
        } else if(m_stateBeforeJump == ScrollState.Scroll_First 
                || m_stateBeforeJump == ScrollState.Scroll_Inner) {
            m_stateJumpEnd = ScrollState.Scroll_First;
            mFirstScrollYJumpEnd = mFirstScrollBeforeJump;
        } else {
            m_stateJumpEnd = ScrollState.Scroll_Header;
            mScrollYJumpEnd = 0;
        }
        m_stateJumpStart = m_state;
        // 跳转到顶部
        if(m_nScrollY >= 0) {
            m_bIsJumpToHeader = false;
            scrollToView(m_viewFirstScroll, 0, 0);
        } else {
            int nFirstScrollY = getScrollYByView(m_viewFirstScroll);
            int range = 0;
            if(m_stateJumpStart == ScrollState.Scroll_Header) {
                if(mHeaderHeight > 0) {
                    range = mHeaderHeight;
                } else {
                    m_bIsJumpToHeader = false;
                }
            } else if(m_stateJumpStart == ScrollState.Scroll_First) {
                // A first view scrolled more than one visible height is moved back to exactly one,
                // so the animated distance stays short.
                if(nFirstScrollY > m_nFirstHeight) {
                    scrollByView(m_viewFirstScroll, 0, m_nFirstHeight - nFirstScrollY);
                    range = mHeaderHeight + m_nFirstHeight;
                } else {
                    range = mHeaderHeight + nFirstScrollY;
                }
            } else if(m_stateJumpStart == ScrollState.Scroll_Inner) {
                int byView = 0;
                // Counts the part of the screen below the gap's bottom; e.g. height 1000, offset
                // -900, header 100, first 1000 and gap 20 give 220, so 780 is added.
                if(m_nScrollY + mHeaderHeight + m_nFirstHeight + mGapHeight < getHeight()) {
                    byView = getHeight() - (m_nScrollY + mHeaderHeight + m_nFirstHeight + mGapHeight);
                }
                range = byView;
                if(nFirstScrollY > m_nFirstHeight) {
                    range = mHeaderHeight + m_nFirstHeight + mGapHeight + range;
                } else {
                    range = mHeaderHeight + nFirstScrollY + mGapHeight + range;
                }
            } else if(m_stateJumpStart == ScrollState.Scroll_Second) {
                if(m_viewSecondScroll != null) {
                    // The second view's current scroll becomes the threshold past which
                    // shouldCancelScrollByJump snaps it to its top.
                    m_fFakeSecondScroll = getScrollYByView(m_viewSecondScroll);
                    range = (int)m_fFakeSecondScroll;
                    if(m_nScrollY + mHeaderHeight + m_nFirstHeight + mGapHeight < getHeight()) {
                        int byView = getHeight() - (m_nScrollY + mHeaderHeight + m_nFirstHeight + mGapHeight);
                        range = range + byView;
                    }
                    if(nFirstScrollY > m_nFirstHeight) {
                        range = mHeaderHeight + m_nFirstHeight + mGapHeight + range;
                    } else {
                        range = mHeaderHeight + nFirstScrollY + mGapHeight + range;
                    }
                    range = range + getHeight() / 4;
                }
            }
            // A positive velocity moves content toward the top; a quarter screen is added so the
            // jump does not stop short of the target.
            if(m_bIsJumpToHeader && range > 0) {
                startFlingJump(mJumpVelocity, range + getHeight() / 4);
            }
        }
    }
	
    private void scrollToView(View view, int nScrollX, int nScrollY)
    {
        if(view != null) {
            view.scrollTo(nScrollX, nScrollY);
        }
    }
	
    /**
     * Saves the current state and offsets for the jump back, then animates down toward the second
     * view; from Second it only scrolls that view to its top.
     */
    public void jumpToSencondView()
    {
        if(m_bIsJumpToHeader || m_bIsJumpToBottom) {
            return;
        }
        m_stateBeforeJump = m_state;
        mFirstScrollBeforeJump = m_nFirstScroll;
        mScrollYBeforeJump = mHeaderScroll;
        Log.d(TAG, String.format("Jump to second view : state is %s, firstscrolly BeforeJump is %d", m_stateBeforeJump.toString(), mFirstScrollBeforeJump));
        stopFling();
        m_bIsJumpToBottom = true;
        m_stateJumpEnd = ScrollState.Scroll_Second;
        m_stateJumpStart = m_state;
        int nRagne = 0;
        int nParentHeight = getHeight();
        if(m_state == ScrollState.Scroll_Second) {
            if(m_viewSecondScroll != null) {
                scrollToTopByView(m_viewSecondScroll);
            } 
            m_bIsJumpToBottom = false;
        } else if(m_state == ScrollState.Scroll_Inner) {
            nRagne = nParentHeight + mGapHeight;
        } else if(m_state == ScrollState.Scroll_First) {
            mFirstRealHeight = getViewRealHeight(m_viewFirstScroll);
            int dis = mFirstRealHeight - getScrollYByView(m_viewFirstScroll) - m_nFirstHeight;
            // At most 200 px of the first view's remaining content is counted, e.g. content 3000,
            // scroll 500 and visible 1000 leave 1500, which counts as 200; the rest is skipped by
            // shouldCancelScrollByJump snapping the view to its bottom.
            if(dis > 200) {
                nRagne = 200;
                m_fFakeFirstScroll = nRagne;
            } else {
                nRagne = Math.max(dis, 0);
            }
            nRagne = nRagne + mGapHeight + nParentHeight;
        } else if(m_state == ScrollState.Scroll_Header) {
            mFirstRealHeight = getViewRealHeight(m_viewFirstScroll);
            int dis = mFirstRealHeight - getScrollYByView(m_viewFirstScroll) - m_nFirstHeight;
            if(dis > 200) {
                nRagne = 200;
                m_fFakeFirstScroll = nRagne + mHeaderHeight;
            } else {
                nRagne = Math.max(dis, 0);
            }
            nRagne = nRagne + mHeaderHeight + nParentHeight + mGapHeight;
        }
        // The timer keeps the first view pinned to its bottom if its content height changes after
        // the jump.
        if(m_bIsJumpToBottom && nRagne > 0) {
            startTimerToFirstBottom();
            startFlingJump(-mJumpVelocity, nRagne);
        }
    }

    // 判断跳转滚动是否应当结束
    public boolean shouldCancelScrollByJump()
    {
        // Returns true once the jump has reached its target, and along the way may reposition
        // inner views to shorten the remaining travel.
        boolean bReturn = false;
        if(m_bIsJumpToHeader || m_bIsJumpToBottom) {
            switch(m_stateJumpEnd) {
            case Scroll_Header:
                // A container back at its top ends a jump to the header when a header exists or
                // the first view is at its top.
                if(m_nScrollY >= 0) {
                    // 被别的地方滚动了//判断是否可见
                    if(mHeaderHeight > 0 || isViewToTop(m_viewFirstScroll)) {
                        bReturn = true;
                        break;
                    }
                }
                // Passing back through First from below limits the first view to one visible
                // height of scroll.
                if(m_state == ScrollState.Scroll_First
                        && (m_stateJumpStart == ScrollState.Scroll_Inner 
                                || m_stateJumpStart == ScrollState.Scroll_Second)) {
                    int nFirstScrollY = getScrollYByView(m_viewFirstScroll);
                    if(nFirstScrollY > m_nFirstHeight) {
                        scrollByView(m_viewFirstScroll, 0, m_nFirstHeight - nFirstScrollY);
                    }
                    break;
                } else if(m_state == ScrollState.Scroll_Second
                        && m_stateJumpStart == ScrollState.Scroll_Second) {
                    // While the jump has not yet travelled past the second view's saved scroll, or
                    // that view is already at its top, nothing changes; after that the view is
                    // snapped to its top.
                    if(!(m_fFakeScrollJumpY > m_fFakeSecondScroll) 
                            || isViewToTop(m_viewSecondScroll)) {
                        // 被别的地方滚动了，或是滚到顶了
                        break;
                    }
                    scrollToTopByView(m_viewSecondScroll);
                    break;
                }
                // The header target is reached once the header is scrolled off by no more than its
                // saved amount.
                if(mHeaderHeight > 0 && m_state == ScrollState.Scroll_Header
                        && -m_nScrollY <= mScrollYJumpEnd) {
                    bReturn = true;
                    break;
                }
                break;
            case Scroll_First:
                if(m_state == ScrollState.Scroll_First
                        && (m_stateJumpStart == ScrollState.Scroll_Inner 
                                || m_stateJumpStart == ScrollState.Scroll_Second)) {
                    int nFirstScrollY = getScrollYByView(m_viewFirstScroll);
                    // The first-view target is reached at the saved scroll; if more than one
                    // visible height remains, the view skips ahead, e.g. target 300, current 2000
                    // and visible 1000 scroll by -700 to 1300.
                    if(nFirstScrollY <= mFirstScrollYJumpEnd) {
                        bReturn = true;
                        Log.d(TAG, String.format("shouldCancel return true scrollfirst CurFirstScrooY is %d, FirstScrollYEnd is %d", nFirstScrollY, mFirstScrollYJumpEnd));
                        break;
                    } else if(nFirstScrollY - mFirstScrollYJumpEnd > m_nFirstHeight) {
                        scrollByView(m_viewFirstScroll, 0,
                                m_nFirstHeight - (nFirstScrollY - mFirstScrollYJumpEnd));
                    }
                    Log.d(TAG, String.format("shouldCancel scrollfirst CurFirstScrooY is %d, FirstScrollYEnd is %d, realscrolly is %d", nFirstScrollY, mFirstScrollYJumpEnd, getScrollYByView(m_viewFirstScroll)));
                    break;
                } else if(m_state == ScrollState.Scroll_Second
                        && m_stateJumpStart == ScrollState.Scroll_Second) {
                    if(!(m_fFakeScrollJumpY > m_fFakeSecondScroll) 
                            || isViewToTop(m_viewSecondScroll)) {
                        // 被别的地方滚动了，或是滚到顶了
                        break;
                    }
                    scrollToTopByView(m_viewSecondScroll);
                }
                break;
            case Scroll_Second:
                // A jump down ends as soon as the Second state is reached.
                if(m_state == ScrollState.Scroll_Second) {
                    bReturn = true;
                    break;
                } else if(m_state == ScrollState.Scroll_First
                        && (m_stateJumpStart == ScrollState.Scroll_First 
                                || m_stateJumpStart == ScrollState.Scroll_Header)) {
                    // After the jump has travelled past the threshold while still in First, the
                    // first view jumps to its bottom so the rest of the travel reaches the second
                    // view.
                    if(!(-m_fFakeScrollJumpY > m_fFakeSecondScroll)) {
                        break;
                    }
                    scrollFirstViewToBottom();
                }
                break;
            }
        }
        return bReturn;
    }

    /**
     * Creates at most one timer; every second after a 1 s delay it posts to the UI thread and pins
     * the first view to its bottom again when its content height has changed.
     */
    public void startTimerToFirstBottom()
    {
        if(m_timerFirstToBottom == null) {
            m_timerFirstToBottom = new Timer();
            m_timerFirstToBottom.schedule(new TimerTask() {
                public void run() { 
                   DoubleScrollViewVertical.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mDragableEnabled) {
                            if(mFirstRealHeight != getViewRealHeight(m_viewFirstScroll)) {
                                mFirstRealHeight = getViewRealHeight(m_viewFirstScroll);
                                makeSureFirstViewToBottom();
                            }
                        }
                    }
                });
                }
            }, 1000, 1000);
        }
    }
	
    public int getFirstBottom()
    {
        return getViewRealHeight(m_viewFirstScroll);
    }
    
    @Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// After this the scrollers and listener are gone and dragging is off, so the view stays
		// inert unless init and setDragEnabled are called again.
		onDestroy();
	}
	public void onDestroy()
	{
	    mDragableEnabled = false;
	    stopTimerToFirstBottom();
	    stopFling();
	    {
	        m_scroller = null;
	        m_scrollerJump = null;
	        setOnScrollVerticalListener(null);
	    }
	}
	
	/**
	 * cancel plus purge stops further runs and drops queued tasks; clearing the field lets
	 * startTimerToFirstBottom create a new timer.
	 */
	public void stopTimerToFirstBottom()
	{
	    if(m_timerFirstToBottom != null) {
	        m_timerFirstToBottom.cancel();
	        m_timerFirstToBottom.purge();
	        m_timerFirstToBottom = null;
	    }
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		final int wmode = MeasureSpec.getMode(widthMeasureSpec);
		final int hmode = MeasureSpec.getMode(heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		Log.v(TAG, String.format("onMeasure : wmode: 0X%08X width: %d, hmode: 0X%08x height: %d", wmode, width, hmode, height));
		
		// The own size is set before the children are measured because getViewHeight caps child
		// heights at getMeasuredHeight.
		setMeasuredDimension(width, height);
        /* Children are laid out to fill the entire screen */
		if(isInAnimation)
		{
			// During an animation the children keep their previous sizes and the height fields
			// stay unchanged.
			return;
		}
		for(int i = 0; i<getChildCount(); i++)
		{
			final View view = getChildAt(i);
			if(view == null)
			{
				continue;
			}
			final int nWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int nHeightMeasureSpec = 0;
			final LayoutParams lp = view.getLayoutParams();
			// Wrap-content children are measured without a height limit, so a scrolling child
			// reports its full height and is later capped to the container.
			if (lp.height == LayoutParams.WRAP_CONTENT) {
				nHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);
			} else if (lp.height == LayoutParams.FILL_PARENT) {
				nHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			} else if (lp.height >= 0) {
				nHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			} else {
				nHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
			}
			view.measure(nWidthMeasureSpec, nHeightMeasureSpec);
			
			// Children are matched by identity to the references chosen in init; other children
			// are measured but not recorded.
			if(mViewHeader == view)
			{
				mHeaderMeasuredHeight = (view.getVisibility() == View.GONE) ? 0 : view.getMeasuredHeight();
	            mHeaderHeight = mHeaderMeasuredHeight;
			}
			else if(m_viewFirst == view)
			{
				m_nFirstMeasuredHeight = view.getMeasuredHeight();
				// A child measured at 5000 in a 1000 px container gets a visible height of 1000,
				// while the measured height stays 5000.
				m_nFirstHeight = getViewHeight(m_nFirstMeasuredHeight);
				mFirstRealHeight = getViewRealHeight(view);
				if(mFirstFullParent)
				{
				    m_nFirstHeight = Math.max(m_nFirstHeight, height);
				}
			}
			else if(m_viewSecond == view)
			{
				m_nSecondMeasuredHeight = view.getMeasuredHeight();
				mSecondHeight = getViewHeight(m_nSecondMeasuredHeight);
				mSecondRealHeight = getViewRealHeight(view);
			}
			else if(mViewGap == view)
			{
				mGapMeasuredHeight = (view.getVisibility() == View.GONE) ? 0 : view.getMeasuredHeight();
	            mGapHeight = mGapMeasuredHeight;
			}
		}
	}

	private int getViewHeight(int nMeasuredHeight)
	{
		return Math.min(nMeasuredHeight, getMeasuredHeight());
	}

	/**
	 * A ListView scroll is only approximated: 0 at its top, otherwise a fifth of the container
	 * height (200 for a height of 1000).
	 */
	private int getScrollYByView(View view)
	{
		int nScrollY = 0;
		if(view != null)
		{
			if (view instanceof ListView) {
				if (!isViewToTop(view)) {
					nScrollY = getHeight()/5;
				}
			}
			else
			{
				nScrollY = view.getScrollY();
			}
		}
		return nScrollY;
	}
	
	/**
	 * Only the first scroll view's offset is recorded, for getCurState and the jump back.
	 */
	private void saveFirstViewScrollY(View view)
	{
	    if(view != null && view == m_viewFirstScroll) {
	        m_nFirstScroll = getScrollYByView(view);
	    }
	}
	private void scrollToTopByView(View view)
	{
		if (view == null) {
			return;
		}
		// The smooth scroll is animated, so mListViewToTop makes isViewToTop report true before it
		// finishes.
		if (view instanceof ListView) {
			mListViewToTop = true;
			ListView listView = (ListView) view;
			listView.smoothScrollToPosition(0);
		} else {
			view.scrollTo(0, 0);
		}
		saveFirstViewScrollY(view);
	}
	
	private void scrollByView(View view, int deltaX, int deltaY)
	{
		if(view != null)
		{
			if (view instanceof ListView) {
			    ListView lst = (ListView) view;
			    // Both ListView branches move the list the same way: a negative deltaY advances
			    // it; a failure of the reflective call is ignored.
			    if(Build.VERSION.SDK_INT >= 19) {
			        lst.scrollListBy(-deltaY);
			    } else {
			        try {
			            Method method = AbsListView.class.getDeclaredMethod("trackMotionScroll", int.class, int.class);
			            method.setAccessible(true);
			            method.invoke(lst, deltaY, deltaY);
			        } catch (Exception e) {
			        }
			    }
			} else if(view instanceof LinearLayout) {
			} else {
				view.scrollBy(deltaX, deltaY);
			}
			saveFirstViewScrollY(view);
		}
	}
	
	/**
	 * Returns content height in pixels, e.g. a WebView with content height 2000 at scale 1.5 gives
	 * 3000; a null view gives 0.
	 */
	protected int getViewRealHeight(View view)
	{
	    int nReturn = 0;
	    if(view == null) {
	    } else if(view instanceof WebView) {
	    	nReturn = (int)(((WebView) view).getContentHeight() * ((WebView) view).getScale());
	    } else {
	    	nReturn = view.getMeasuredHeight();
	    }
	    return nReturn;
	}

	protected boolean isViewToBottom(View view, int nFView, int nSView, int deltaY) {
	    if(view == null) {
	       return true;
	    } else if(view instanceof ListView) {
	    	
	    } else if(view instanceof WebView) {
	        
	    }
	    // True when scrolling by -deltaY would bring the visible window's bottom to the content
	    // end; with deltaY 0 it checks the current position.
	    return view.getScrollY() - deltaY + nSView >= nFView;
	}
	
	/**
	 * Scrolls by the exact remaining distance, e.g. content 3000, visible 1000 and scroll 1500
	 * give a scroll of 500.
	 */
	protected void scrollFirstViewToBottom() {
	    mFirstRealHeight = getViewRealHeight(m_viewFirstScroll);
	    if(!isViewToBottom(m_viewFirstScroll, mFirstRealHeight, m_nFirstHeight, 0)) {
	        scrollByView(m_viewFirstScroll, 0, mFirstRealHeight - m_nFirstHeight - getScrollYByView(m_viewFirstScroll));
	    }
	}

	/**
	 * Runs only below the first view and with no jump active, so layout passes and the timer do
	 * not fight a running jump.
	 */
	protected void makeSureFirstViewToBottom() {
	    if((m_state == ScrollState.Scroll_Inner || m_state == ScrollState.Scroll_Second)
	            && !m_bIsJumpToHeader && !m_bIsJumpToBottom) {
	        scrollFirstViewToBottom();
	    }
	}
	
	protected boolean isViewToTop(View view) {
	    if(view == null) {
	        return true;
	    } else if(view instanceof ListView) {
			// An empty list, or one whose first item sits at position 0 with top 0, counts as at
			// top; other views check getScrollY.
			if (mListViewToTop) {
				return true;
			}
	    	ListView lst = (ListView) view;
            if(lst.getChildCount() <= 0) {
                return true;
            } else {
                View viewFirstChild = lst.getChildAt(0);
                if(viewFirstChild == null) {
                    return true;
                } else if(lst.getFirstVisiblePosition() == 0 && viewFirstChild.getTop() == 0) {
                    return true;
                }
            }
	    } else if(view.getScrollY() <= 0){
	        return true;
	    }
	    return false;
	}
	
	public void tagBeginAnimation(){
	    // Call tagEndAnimation afterwards; it clears the flag and requests layout so the children
	    // are measured again.
	    isInAnimation = true;
	}
	
	public void tagEndAnimation() {
        isInAnimation = false;
        requestLayout();
    }
	
	/**
	 * Lets the next onInterceptTouchEvent call in the Second state intercept; that call resets the
	 * flag.
	 */
	public void setinterceptType(boolean isIntercept){
		this.isIntercept = isIntercept;
	}
}
