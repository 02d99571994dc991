/*
 * Drives one status TextView from download events, using one state object per download flag.
 * setEvent picks the state, setState stores it and immediately writes its label and color, and
 * handleClick forwards a tap to the action that fits the current state. The Callback supplied by
 * the caller carries out that action, so the controller itself starts, pauses or cancels nothing.
 * Colors follow ReadModeManager.readModeType at the moment a state is set, not when the mode
 * changes later.
 */
package com.lu.news.download;

import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.utils.NightDayUtils;
import com.lu.read.ReadModeManager;
import com.lu.rxdownload.entity.DownloadFlag;
import com.lu.rxdownload.entity.DownloadEvent;

public class DownloadController {

  /**
   * The current state; it is never null after construction, because the constructor sets Normal.
   */
  private DownloadState mState;
  private TextView mStatus;

  public DownloadController(TextView status) {
    mStatus = status;
    // Starting in Normal makes the view show the waiting label before any event arrives, and a tap
    // then starts the download.
    setState(new Normal());
  }

  public void setState(DownloadState state) {
    mState = state;
    mState.setText(mStatus);
  }

  // maps the download event flag to the matching display state
  public void setEvent(DownloadEvent downloadEvent) {

    // A flag outside these eight cases leaves the current state and text untouched.
    int flag = downloadEvent.getFlag();
    switch (flag) {

      case DownloadFlag.STARTED:
        setState(new Started());
        break;
      case DownloadFlag.WAITING:
        setState(new Waiting());
        break;
      case DownloadFlag.PAUSED:
        setState(new Paused());
        break;
      case DownloadFlag.DELETED:
        setState(new Deleted());
        break;
      case DownloadFlag.FAILED:
        setState(new Failed());
        break;
      case DownloadFlag.COMPLETED:
        setState(new Completed());
        break;
      case DownloadFlag.CANCELED:
        setState(new Canceled());
        break;
      case DownloadFlag.NORMAL:
        setState(new Normal());
        break;
    }
  }

  /**
   * Click mapping: Started pauses, Waiting cancels, Completed calls click, and Normal, Paused,
   * Failed, Canceled and Deleted all start the download.
   */
  public void handleClick(Callback callback) {
    mState.handleClick(callback);
  }

  /**
   * The constructor and the abstract methods are package-private, so new states can only be
   * defined in this package.
   */
  public static abstract class DownloadState {

    DownloadState() {
    }

    abstract void setText(TextView status);

    abstract void handleClick(Callback callback);

  }

  public static class Started extends DownloadState {

    @Override
    void setText(TextView status) {
      // Adds an ellipsis after the downloading label; Waiting does the same for its label, while
      // Normal shows the same waiting text without it.
      status.setText(R.string.label_downloading);
      status.append("...");
      // NIGHT uses the night text color; DAY, PRODUCT and any other mode use color_text99.
      switch (ReadModeManager.readModeType) {
        case NIGHT:
          NightDayUtils.setTxtColorNight(status);
          break;
        case DAY:
        case PRODUCT:
        default:
          status.setTextColor(status.getContext().getResources().getColor(R.color.color_text99));
          break;
      }
    }

    @Override
    void handleClick(Callback callback) {
      callback.pauseDownload();
    }
  }

  public static class Normal extends DownloadState {

    @Override
    void setText(TextView status) {
      status.setText(R.string.label_download_status_waiting);
      switch (ReadModeManager.readModeType) {
        case NIGHT:
          NightDayUtils.setTxtColorNight(status);
          break;
        case DAY:
        case PRODUCT:
        default:
          status.setTextColor(status.getContext().getResources().getColor(R.color.color_text99));
          break;
      }
    }

    @Override
    void handleClick(Callback callback) {
      callback.startDownload();
    }
  }

  public static class Waiting extends DownloadState {

    @Override
    void setText(TextView status) {
      status.setText(R.string.label_download_status_waiting);
      status.append("...");
      switch (ReadModeManager.readModeType) {
        case NIGHT:
          NightDayUtils.setTxtColorNight(status);
          break;
        case DAY:
        case PRODUCT:
        default:
          status.setTextColor(status.getContext().getResources().getColor(R.color.color_text99));
          break;
      }
    }

    @Override
    void handleClick(Callback callback) {
      callback.cancelDownload();
    }
  }

  public static class Paused extends DownloadState {

    @Override
    void setText(TextView status) {
      // Paused is the only state that uses the red text variants, in both night and day.
      status.setText(R.string.label_download_pause);
      switch (ReadModeManager.readModeType) {
        case NIGHT:
          NightDayUtils.setTxtRedColorNight(status);
          break;
        case DAY:
        case PRODUCT:
        default:
          NightDayUtils.setTxtRedColorDay(status);
          break;
      }
    }

    @Override
    void handleClick(Callback callback) {
      callback.startDownload();
    }
  }

  public static class Failed extends DownloadState {

    @Override
    void setText(TextView status) {
      status.setText(R.string.label_download_failed);
      switch (ReadModeManager.readModeType) {
        case NIGHT:
          NightDayUtils.setTxtColorNight(status);
          break;
        case DAY:
        case PRODUCT:
        default:
          status.setTextColor(status.getContext().getResources().getColor(R.color.color_text99));
          break;
      }
    }

    @Override
    void handleClick(Callback callback) {
      callback.startDownload();
    }
  }

  public static class Completed extends DownloadState {

    @Override
    void setText(TextView status) {
      status.setText(R.string.label_download_comlete);
      switch (ReadModeManager.readModeType) {
        case NIGHT:
          NightDayUtils.setTxtColorNight(status);
          break;
        case DAY:
        case PRODUCT:
        default:
          status.setTextColor(status.getContext().getResources().getColor(R.color.color_text99));
          break;
      }
    }

    @Override
    void handleClick(Callback callback) {
      // A finished download does not restart on tap; the caller decides what click does.
      callback.click();
    }
  }

  public static class Canceled extends DownloadState {

    @Override
    void setText(TextView status) {
      status.setText(R.string.label_cancelled);
      switch (ReadModeManager.readModeType) {
        case NIGHT:
          NightDayUtils.setTxtColorNight(status);
          break;
        case DAY:
        case PRODUCT:
        default:
          status.setTextColor(status.getContext().getResources().getColor(R.color.color_text99));
          break;
      }
    }

    @Override
    void handleClick(Callback callback) {
      callback.startDownload();
    }
  }

  public static class Deleted extends DownloadState {

    @Override
    void setText(TextView status) {
      // Deleted shows the same cancelled label as Canceled, and it likewise restarts the download
      // on tap.
      status.setText(R.string.label_cancelled);
      switch (ReadModeManager.readModeType) {
        case NIGHT:
          NightDayUtils.setTxtColorNight(status);
          break;
        case DAY:
        case PRODUCT:
        default:
          status.setTextColor(status.getContext().getResources().getColor(R.color.color_text99));
          break;
      }
    }

    @Override
    void handleClick(Callback callback) {
      callback.startDownload();
    }
  }

  /**
   * Implemented by the caller of handleClick; exactly one method is called per tap, chosen by the
   * current state.
   */
  public interface Callback {

    void cancelDownload();

    void startDownload();

    void pauseDownload();

    void click();
  }
}
