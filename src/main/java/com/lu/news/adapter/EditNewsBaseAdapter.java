/*
 * Groups a news list by calendar day and manages check-and-delete selection over it. Before each
 * message is appended, setNewsGroup(NewsMessage) gives it a group index: the running counter goes
 * up when its YYYY_MM_DD date differs from the previous last item's date. groupInsertNews then
 * builds one NewsDateGroup per index, so each group's position in the list equals its groupId.
 * Item checks and group checks are kept in step through the shared checkbox listener. For
 * deletion, checked ids are joined into a comma string, a subclass deletes them elsewhere, and
 * removeItems takes them out of the list, regrouping when a day becomes empty.
 */
package com.lu.news.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.adapter.base.IViewHolder;
import com.lu.news.adapter.base.KListAdapter;
import com.lu.news.entity.NewsDateGroup;
import com.lu.news.entity.NewsMessage;
import com.lu.news.listener.OnClickCheckBoxListener;
import com.lu.recommendapp.utils.DateStyle;
import com.lu.recommendapp.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日期分组、可編輯刪除的新闻列表适配器
 * 
 */
public abstract class EditNewsBaseAdapter extends KListAdapter<NewsMessage, IViewHolder<NewsMessage>> {
	protected final String TAG = getClass().getSimpleName();
	protected boolean isOpenNightMode;// 是否开启了夜间模式
	protected boolean isEditAble;// 是否是编辑状态
	/**
	 * Highest group index assigned so far; groupInsertNews builds group + 1 groups from it, and
	 * setGroup lets a caller reset it before reloading data.
	 */
	private int group = 0;
	private List<NewsDateGroup> mNewsGroupList;
	protected int padding;
	private OnClickCheckBoxListener onClickCheckBoxListener;

	public EditNewsBaseAdapter(Activity activity) {
		super();
		setParentActivity(activity);
		padding = 0;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public List<NewsDateGroup> getNewsGroupList() {
		if (mNewsGroupList == null) {
			mNewsGroupList = new ArrayList<NewsDateGroup>();
		}
		return mNewsGroupList;
	}

	public void setOpenNightMode(boolean isOpenNightMode) {
		this.isOpenNightMode = isOpenNightMode;
	}

	public void setEditAble(boolean isEditAble) {
		this.isEditAble = isEditAble;
		// Leaving edit mode clears every item and group check, so no selection survives into the
		// next editing session.
		if (!isEditAble) {
			this.setCheckAll(false);
		}
		if (mNotifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public boolean isHasCheck() {
		for (NewsMessage itemEntity : getObjects()) {
			if (itemEntity.isCheck()) {
				return true;
			}
		}
		return false;
	}

	public int getCheckNum() {
		int num = 0;
		for (NewsMessage itemEntity : getObjects()) {
			if (itemEntity.isCheck()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * 选择或取消选择所有item及所有组
	 * 
	 * @param isSelAll
	 */
	public void setCheckAll(boolean isSelAll) {
		for (NewsMessage newsMessage : getObjects()) {
			// Only items whose state differs are touched; the single notify below redraws the list
			// once for the whole change.
			if (newsMessage.isCheck() != isSelAll) {
				newsMessage.setCheck(isSelAll);
			}
		}
		for (NewsDateGroup dateGroup : getNewsGroupList()) {
			dateGroup.setCheck(isSelAll);
		}
		notifyDataSetChanged();
	}

	/**
	 * 根据位置选择item
	 * 
	 * @param position
	 */
	public void setCheckItem(int position, boolean isSelAll) {
		// Stores the new item state first, because setGroupCheckItemByChild reads it to decide the
		// group's check.
		getItem(position).setCheck(isSelAll);
		this.setGroupCheckItemByChild(getItem(position));
		Log.i(TAG, "getItem(" + position + ").group =" + getItem(position).group + " ,getNewsGroupList()" + " isCheck="
				+ isGroupParentChecked(group));
	}

	/**
	 * Joins the ids of checked items, e.g. checked ids 3 and 7 give "3,7," and then "3,7" once the
	 * trailing comma is cut; with nothing checked it returns "".
	 */
	protected String getCheckEntitysId() {
		StringBuilder ids = new StringBuilder();
		for (NewsMessage itemEntity : getObjects()) {
			if (itemEntity.isCheck()) {
				ids.append(itemEntity.id);
				ids.append(",");
			}
		}
		String newsIds = ids.toString();
		if (TextUtils.isEmpty(newsIds)) {
			newsIds = "";
		} else if (newsIds.length() > 0) {
			newsIds = newsIds.substring(0, newsIds.length() - 1);
		}
		return newsIds;
	}

	public abstract void deleteItemDatas(OnTaskFinishedListener<Boolean> lisitener);

	/**
	 * 得到ID 对应的item 索引
	 * 
	 * @param id
	 * @return
	 */
	private int getItemPosition(long id) {
		// Linear search by id over the adapter's current items; -1 means the id is no longer
		// present.
		for (int i = 0; i < this.getCount(); i++) {
			if (getItem(i).id == id) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 根据ID删除
	 * 
	 * @param id
	 *            idx
	 */
	private void removeItem(int id) {
		int position = getItemPosition(id);
		if (position >= 0) {
			NewsMessage news = getItem(position);
			// The item is removed from the adapter list and also from its day group, so both views
			// of the data stay consistent.
			remove(news);
			deleteNewsOfGroup(news);
		}
	}

	/**
	 * 根据串删除
	 * 
	 * @param ids
	 *            idx
	 *            1,2,3,
	 */
	protected void removeItems(String ids) {
		// Accepts the string built by getCheckEntitysId. Auto-notify is turned off during the loop
		// and one notifyDataSetChanged follows at the end. Empty pieces and ids not above zero are
		// skipped. A piece that is not a number throws and is caught: later ids are not removed
		// and the final notify is skipped.
		if (!TextUtils.isEmpty(ids)) {
			try {
				String[] idx = ids.split(",");
				if (idx != null) {
					setNotifyOnChange(false);
					for (int i = 0; i < idx.length; i++) {
						if (TextUtils.isEmpty(idx[i])) {
							continue;
						}
						int id = Integer.parseInt(idx[i]);
						if (id > 0) {
							removeItem(id);
						}
					}
					notifyDataSetChanged();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public boolean isToday(String data) {
		String today = DateUtils.getCurrentDate();
		// True only when the text equals DateUtils.getCurrentDate() exactly, so the caller must
		// pass a date in that same format.
		return TextUtils.equals(today, data);
	}

	/**
	 * check box的选择状态监听回调 OnCheckedChanged
	 */
	protected CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The tag tells the two checkbox kinds apart: an Integer is an item row position, a
			// NewsDateGroup is a day-section header. The isCheck() comparison skips changes the
			// model already holds, such as setChecked calls made while binding a row, so only real
			// user changes reach the model and the external listener.
			Object object = buttonView.getTag();
			if (object instanceof Integer) {
				Integer position = (Integer) object;
				if (buttonView instanceof CheckBox && position != null) {
					if (getItem(position).isCheck() != isChecked) {
						setCheckItem(position, isChecked);
						if (onClickCheckBoxListener != null) {
							onClickCheckBoxListener.onClickCheckListener(buttonView, isChecked);
						}
					}
				}
			} else if (object instanceof NewsDateGroup) {// group click
				NewsDateGroup newsDateGroup = (NewsDateGroup) object;
				if (newsDateGroup != null) {
					if (newsDateGroup.isCheck() != isChecked) {
						setGroupCheckItemByParent(newsDateGroup.groupId, isChecked);
						if (onClickCheckBoxListener != null) {
							onClickCheckBoxListener.onClickCheckListener(buttonView, isChecked);
						}
					}
				}
			}
		}
	};

	public void setOnCheckedChangeListener(OnClickCheckBoxListener onChangeListener) {
		this.onClickCheckBoxListener = onChangeListener;
	}

	public void setNewsGroup(NewsMessage newsMessage) {
		if (newsMessage != null) {
			// Compares the new message's day with the current last item, so it must run before the
			// message is appended, with messages in date order. Example: the last item is in group
			// 0 on one day and the new message falls on another day, so group becomes 1; on an
			// empty list it keeps the current counter.
			int size = getObjects().size();
			String currYMD = DateUtils.timestampToDate(String.valueOf(newsMessage.timestamp), DateStyle.YYYY_MM_DD);
			if (size > 0) {// 存在集合
				NewsMessage news = getObjects().get(size - 1);
				String localYMD = DateUtils.timestampToDate(String.valueOf(news.timestamp), DateStyle.YYYY_MM_DD);
				if (!TextUtils.equals(currYMD, localYMD)) {
					group++;
				}
			}
			newsMessage.group = group;
		}
	}

	private void setNewsGroup() {
		int size = getObjects().size();
		// Recomputes every index from scratch: the first item is 0 and each change of day from the
		// previous item adds one, leaving group at the last index.
		group = 0;
		for (int i = 0; i < size; i++) {
			NewsMessage newsMessage = getObjects().get(i);
			if (i > 0) {
				String currYMD = DateUtils.timestampToDate(String.valueOf(newsMessage.timestamp), DateStyle.YYYY_MM_DD);
				NewsMessage news = getObjects().get(i - 1);
				String localYMD = DateUtils.timestampToDate(String.valueOf(news.timestamp), DateStyle.YYYY_MM_DD);
				if (!TextUtils.equals(currYMD, localYMD)) {
					group++;
				}
			} else {
				group = 0;
			}
			newsMessage.group = group;
		}
	}

	/**
	 * 重新组织group
	 */
	public void groupInsertNews() {
		// Rebuilds the groups as fresh NewsDateGroup objects, so any group check flags set earlier
		// are not carried over. An empty list still yields one empty group 0, because the loop
		// runs while i <= group.
		getNewsGroupList().clear();
		for (int i = 0; i <= group; i++) {
			NewsDateGroup newsDateGroup = new NewsDateGroup();
			newsDateGroup.groupId = i;
			for (NewsMessage newsMessage : getObjects()) {
				if (newsMessage.group == i) {
					newsDateGroup.getNewsList().add(newsMessage);
				}
			}
			getNewsGroupList().add(newsDateGroup);
		}
	}

	/**
	 * 执行删除某一item 后的操作
	 * 
	 * @param newsMessage
	 *            deleted item
	 */
	public void deleteNewsOfGroup(NewsMessage newsMessage) {
		if (newsMessage != null) {
			NewsDateGroup newsDateGroup = getGroupParent(newsMessage.group);
			if (newsDateGroup != null) {
				List<NewsMessage> newsList = newsDateGroup.getNewsList();
				if (newsList != null && newsList.size() > 0) {
					// When the removed message was the last of its day, every later group index
					// would leave a gap. The whole list is therefore renumbered and regrouped.
					// Example: with groups 0, 1 and 2, emptying group 1 turns the old group 2
					// items into group 1 and leaves two groups.
					newsList.remove(newsMessage);
				}
				if (newsList == null || newsList.isEmpty()) {
					setNewsGroup();
					groupInsertNews();
				}
			}
		}
	}

	/**
	 * 判断组是否被选中
	 * 
	 * @param groupPosition
	 * @return
	 */
	public boolean isGroupParentChecked(int groupPosition) {
		// Returns false when the index is beyond the group list, for example before
		// groupInsertNews has run.
		if (getNewsGroupList().size() > groupPosition) {
			return getNewsGroupList().get(groupPosition).isCheck();
		}
		return false;
	}

	/**
	 * 判断是否是section 或(Group的父)
	 * 
	 * @param groupPosition
	 *            section在列表中组
	 * @return 如果是section 返回对应 实体
	 * @see 没有找到 的话 返回null
	 */
	public NewsDateGroup getGroupParent(int groupPosition) {
		if (getNewsGroupList().size() > groupPosition) {
			return getNewsGroupList().get(groupPosition);
		}
		return null;
	}

	/**
	 * 作为section父的check状态改变，需要改变组下面所有的child的check改变
	 * 
	 * @param group
	 *            section在列表中组
	 */
	public void setGroupCheckItemByParent(int group, boolean isChecked) {
		if (getNewsGroupList().size() > group) {
			// A group set to its current state does nothing. Otherwise every item with the same
			// group index takes the group's new state.
			if (getNewsGroupList().get(group).isCheck() != isChecked) {
				getNewsGroupList().get(group).setCheck(isChecked);

				for (NewsMessage newsMessage : getObjects()) {
					if (newsMessage.group == group) {
						newsMessage.setCheck(isChecked);
					}
				}
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 作为section的Childe，当checked时，需要判断parent是否需要改变它的状态
	 * 
	 * @param newsMessage
	 *            状态改变的item
	 */
	public void setGroupCheckItemByChild(NewsMessage newsMessage) {
		if (newsMessage != null && getNewsGroupList().size() > newsMessage.group) {
			// The group first copies the child's state, so unchecking any child clears the group.
			// A checked child only keeps the group checked if every other item of that day is
			// checked too. Example: with A and B in one group, checking A while B is unchecked
			// leaves the group unchecked; checking B afterwards makes it checked.
			getNewsGroupList().get(newsMessage.group).setCheck(newsMessage.isCheck());
			if (newsMessage.isCheck()) {
				boolean isChecked = true;
				for (NewsMessage news : getObjects()) {
					if (news.group == newsMessage.group && !news.id.equals(newsMessage.id) && !news.isCheck()) {
						isChecked = false;
						break;
					}
				}
				if (!isChecked) {
					getNewsGroupList().get(newsMessage.group).setCheck(isChecked);
				}
			}
			notifyDataSetChanged();
		}
	}
}
