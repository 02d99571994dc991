/*
 * Shows a screenshot preview and passes it on to a share helper. startShareScreenShortActivity
 * packs the image path, app name and logo, bottom crop height, QR-code text and resource ids into
 * intent extras, and initData reads them back. initView picks the framed or zoom image view and
 * calls loadBitmap. loadBitmap decodes a local file or downloads an http path on a pool thread,
 * then posts an empty message so setImageView runs on the handler's thread. A share click puts the
 * bitmap in a static slot and sets isBackFinish so the screen closes on return; onDestroy clears
 * that slot.
 */
package com.lu.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lu.autoupdate.utils.ThreadPoolUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.news.BaseActivity;
import com.lu.news.R;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.utils.YmShareUtils;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 手动抓屏的分享界面。<br>
 *
 */
public class ShareScreenShotActivity extends BaseActivity implements View.OnClickListener {

	// Extras
	private String imagePath;
	private String appName;
	private int appLogo;
	/**
	 * Pixels removed from the bottom of the framed preview; 0 means no crop. The same value is
	 * also handed to the share helper.
	 */
	private int BottomCutHeight;
	/**
	 * When true, the framed container is hidden and the image goes into the zoom view uncropped.
	 */
	private boolean isHideImageFrame;
    // 生成图片的二维码，推荐语
    private String qRCodeUrl, qRCodeName, qRCodeDesc;
    //分享预览界面背景
    private int drawableBgId;
    private int qRCodeLogoId;

	// Layout objects
	private View ivContainer;
	private ImageView imageView;
    private ImageView zoomImageView;

	/**
	 * Set by share() so that onRestart closes this screen once the user comes back from the share
	 * target.
	 */
	boolean isBackFinish = false;
	
	/**
	 * Written on a pool thread by loadBitmap and read by setImageView and share(). It stays null
	 * until loading finishes, and share() stores whatever value it holds at that moment.
	 */
	private Bitmap bitmap = null;

	/**
	 * Extra keys shared by the launcher and initData. The QR-code and background extras use inline
	 * string keys, which both places must spell the same way.
	 */
	public static final String IMAGE_PATH = "IMAGE_PATH";
	public static final String APP_NAME = "APP_NAME";
	public static final String APP_LOGO = "APP_LOGO";
	public static final String BOTTOM_CUT_HEIGHT = "BOTTOM_CUT_HEIGHT";
	public static final String IS_HIDE_IMAGE_FRAME = "IS_HIDE_IMAGE_FRAME";


	@Override
	public void onClick(View v) {
        // Each share button maps to one SHARE_MEDIA target; cancel closes the screen and records a
        // count event.
        if (v.getId() == R.id.share_wx_friend) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.share_wx_friend_circle) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (v.getId() == R.id.share_qq_friend) {
            share(SHARE_MEDIA.QQ);
        } else if (v.getId() == R.id.share_qq_circle) {
            share(SHARE_MEDIA.QZONE);
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
            UmengUtils.addUmengCountListener(getApplicationContext(), "ManualScreenshot_Cancel");
        }
	}

	/**
	 * 生成图片的二维码，推荐语
	 * 分享预览界面背景
	 * 生成图片的二维码logo
	 */
	@Override
	public void initData() {
		// Missing int extras default to 0, so an absent crop height means no crop, and 0 resource
		// ids are passed unchanged to the share helper.
		Intent intent = getIntent();
		if (intent != null) {
			this.imagePath = intent.getStringExtra(IMAGE_PATH);
			this.appName = intent.getStringExtra(APP_NAME);
			this.appLogo = intent.getIntExtra(APP_LOGO, 0);
			this.isHideImageFrame = intent.getBooleanExtra(IS_HIDE_IMAGE_FRAME, false);
			this.BottomCutHeight = intent.getIntExtra(BOTTOM_CUT_HEIGHT, 0);
			this.qRCodeUrl = intent.getStringExtra("QRCODE_URL");
			this.qRCodeName = intent.getStringExtra("QRCODE_NAME");
			this.qRCodeDesc = intent.getStringExtra("QRCODE_DESC");
			this.drawableBgId = intent.getIntExtra("DRAWABLE_BGID", 0);
			this.qRCodeLogoId = intent.getIntExtra("QRCODE_LOGOID", 0);
		}

	}

	@Override
	public void initView() {
		this.ivContainer = findViewById(R.id.ll_container_iv);
		this.imageView = (ImageView) findViewById(R.id.iv_share);
		this.zoomImageView = (ImageView) findViewById(R.id.iv_zoom);
		if (isHideImageFrame){
			ivContainer.setVisibility(View.GONE);
			zoomImageView.setVisibility(View.VISIBLE);
		}

		// Loading starts only after the views are found, because the handler callback writes into
		// imageView or zoomImageView.
		loadBitmap();
		UmengUtils.addUmengCountListener(getApplicationContext(), "ManualScreenshot_Quantity");
	}

	private void setImageView() {
		try {
			if (bitmap != null) {
				if (isHideImageFrame){
					zoomImageView.setImageBitmap(bitmap);
				}else{
					int screenHeight;
					int bitHeight = bitmap.getHeight();
					int bitWidth = bitmap.getWidth();
					if (BottomCutHeight != 0){
						// Example: with a 1920-pixel screen and BottomCutHeight 120, screenHeight
						// is 1800. A 1920-tall bitmap is copied into an 1800-tall ARGB_8888
						// bitmap, cutting off the bottom 120 rows. A bitmap 1800 or shorter is
						// shown whole.
						screenHeight = DeviceUtil.getScreenHeight(this) - BottomCutHeight;
						if (bitHeight > screenHeight){
							Bitmap newBitmap = Bitmap.createBitmap(bitWidth, screenHeight, Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(newBitmap);
							Rect rect = new Rect(0, 0, bitWidth, screenHeight);
							// Using the same rect as source and destination copies the top rows at
							// their original scale.
							canvas.drawBitmap(bitmap, rect, rect, null);
							// Only the preview gets the cropped copy. The field bitmap stays full
							// size and is what share() hands on, with the crop height passed
							// separately.
							imageView.setImageBitmap(newBitmap);
						}else{
							imageView.setImageBitmap(bitmap);
						}
					}else{
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		} catch (Exception e) {
			// 生成图片的时候出现异常之后直接结束掉这个页面
			finish();
		}
	}

	/**
	 * Created on the thread that builds the activity. Any message simply triggers setImageView, so
	 * message code 0 carries no meaning.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setImageView();
		}
	};

	/**
	 * 加载bitmap
	 */
	private void loadBitmap() {
		// An empty or null path closes the screen before any thread work starts.
		if (TextUtils.isEmpty(imagePath)) {
			finish();
			return;
		}

		ThreadPoolUtils.getThreadPoolExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Paths starting with http go through Picasso's blocking get(), which is why
					// this runs on a pool thread; any other path is decoded from local storage.
					if(imagePath.startsWith("http")){
						bitmap = Picasso.with(getApplicationContext()).load(imagePath).get();
					}else{
						// decodeFile returns null for an unreadable file instead of throwing.
						// setImageView then does nothing, because it checks for null.
						bitmap = BitmapFactory.decodeFile(imagePath);
					}
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					// 加载失败时结束这个界面
					finish();
				}
			}
		});
	}

	@Override
	public void initListener() {
		findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.share_wx_friend).setOnClickListener(this);
        findViewById(R.id.share_wx_friend_circle).setOnClickListener(this);
        findViewById(R.id.share_qq_friend).setOnClickListener(this);
        findViewById(R.id.share_qq_circle).setOnClickListener(this);
	}

	@Override
	public void initAd() {

	}

	/**
	 * @param shareMedia 分享对象
	 */
	private void share(SHARE_MEDIA shareMedia) {
        isBackFinish = true;
        // The bitmap reaches the share helper through a static field rather than as an argument;
        // onDestroy resets that field to null.
        AppConstant.StaticVairable.shareBitmapTemp = bitmap;
		YmShareUtils ymShareUtils = new YmShareUtils(this, appName, appLogo, "");
		ymShareUtils.setImageShareMessage(qRCodeUrl, qRCodeName, qRCodeDesc, drawableBgId, qRCodeLogoId, BottomCutHeight);
        ymShareUtils.shareUrlByUm("", "", 1, shareMedia);
        UmengUtils.addUmengCountListener(getApplicationContext(), "ManualScreenshot_Share_Click");
	}

	@Override
	public String getPageName() {
		return "分享界面";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sharescreenshot;
	}

	/**
	 * 先安全一层
	 * Shares screen short activity.
	 *
	 * @param context        the context
	 * @param imagePath      the image path
	 * @param BottomCutHeight 底部去掉多少图片，0，不去掉
	 */
	public static void startShareScreenShortActivity(Context context, String imagePath, String appName, int appLogo, int BottomCutHeight, String qRCodeUrl, String qRCodeName, String qRCodeDesc, int drawableBgId, int qRCodeLogoId, boolean isHideImageFrame) {
		// Nothing happens when imagePath is empty, the same case loadBitmap would reject. Any
		// exception from starting the activity is swallowed.
		try {
			if (!TextUtils.isEmpty(imagePath)) {
				Intent intent = new Intent(context, ShareScreenShotActivity.class);
				intent.putExtra(ShareScreenShotActivity.IMAGE_PATH, imagePath);
				intent.putExtra(ShareScreenShotActivity.BOTTOM_CUT_HEIGHT, BottomCutHeight);
				intent.putExtra(ShareScreenShotActivity.APP_NAME, appName);
				intent.putExtra(ShareScreenShotActivity.APP_LOGO, appLogo);
				intent.putExtra(ShareScreenShotActivity.IS_HIDE_IMAGE_FRAME, isHideImageFrame);
				intent.putExtra("QRCODE_URL", qRCodeUrl);
				intent.putExtra("QRCODE_NAME", qRCodeName);
				intent.putExtra("QRCODE_DESC", qRCodeDesc);
				intent.putExtra("DRAWABLE_BGID", drawableBgId);
				intent.putExtra("QRCODE_LOGOID", qRCodeLogoId);
				// NEW_TASK lets a context that is not an activity, such as the application
				// context, start this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 分享跳转出去后回到这里时直接结束界面
		if (isBackFinish) {
			finish();
		}
	}

    @Override
	protected void onDestroy() {
		super.onDestroy();
		try{
            // Drops the static reference set by share(), so the shared bitmap is not held after
            // this screen is destroyed.
            if (AppConstant.StaticVairable.shareBitmapTemp != null){
                if (AppConstant.StaticVairable.shareBitmapTemp.isRecycled()) {
                    AppConstant.StaticVairable.shareBitmapTemp.recycle();
                }
                AppConstant.StaticVairable.shareBitmapTemp = null;
            }
        }catch (Exception e){

        }
	}
}
