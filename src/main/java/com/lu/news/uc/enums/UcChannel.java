/*
 * Defines the news channels, each with a numeric id, a display label and a sort position. parse
 * maps an id back to its channel by linear search, and toString yields the label.
 */
package com.lu.news.uc.enums;

import com.lu.news.enums.INameEnum;

import java.io.Serializable;

//CHECKSTYLE:OFF
public enum UcChannel implements INameEnum
{
	/**
	 * Only these thirteen entries have a non-zero orderNum, giving them positions 1 to 13.
	 */
	Recommend(100, "推荐", 1),
	Local(200, "本地", 2),
	Military(1105405272, "军事", 3),
	HotSpots(51830095, "热点", 4),
	QuickPlay(24, "视频", 5),
	Health(472933935, "养生", 6),
	Entertainment(179223212, "娱乐", 7),
	History(701104723, "历史", 8),
	Constellation(10008, "星座", 9),
	Society(1192652582, "社会", 10),
	Food(10000, "美食", 11),
	Car(323644874, "汽车", 12),
	International(1001932710, "国际", 13),

	/**
	 * Every entry from here on has orderNum 0.
	 */
	Anecdote(715945925, "奇闻", 0),
	FunFigure(10013, "趣图", 0),
	Boudoir(1099189934, "情感", 0),
	AFunnyGuy(1670553277, "搞笑", 0),
	Dryoods(1911322354, "知识", 0),
	PhysicalEducation(923258246, "体育", 0),
	Technology(1525483516, "科技", 0),
	Finance(26325229, "财经", 0),
	Image(1964289243, "图片", 0),
	Game(169476544, "游戏", 0),
	Internet(242677432, "互联网", 0),
	Parenting(408250330, "育儿", 0),
	RealEstate(586710362, "房产", 0),
	Education(681723207, "教育", 0),
	DomesticFootball(684625112, "国内足球", 0),
	InternationalFootball(701538712, "国际足球", 0),
	Fashion(1213442674, "时尚", 0),
	Tourism(1972619079, "旅游", 0),
	/**
	 * This id exceeds the int range, so it needs the long literal suffix and the long field.
	 */
	Film(1404457531635l, "电影", 0),
	American(10001, "美文", 0),

	Collection(10005, "收藏", 0),
	Workplace(10006, "职场", 0),
	ScientificExploration(10007, "科学探索", 0),
	Anime(10012, "动漫", 0),
	CBA(66498, "CBA", 0),
	Stock(90001, "股票", 0),
	NBA(90002, "NBA", 0),
	Home(90003, "家居", 0),
	StudyAbroad(90004, "留学", 0),
	BeautySlimming(90005, "美容瘦身", 0),
	
	LeftScreen(100000, "左屏专用", 0),
	Fitness(674534, "健身", 0),
	Business(696724, "商业", 0),
	Digital(835729, "数码", 0),
	JustAsk(1211676, "问啊", 0),
	OlympicGames(23154031, "奥运会", 0),
	;
	private long value;
	private String name;
	// 用作排序
	private int orderNum;

	UcChannel(long value, String name, int orderNum)
	{
		this.value = value;
		this.name = name;
		this.orderNum = orderNum;
	}

	@Override
	public Serializable getValue()
	{
		// The long is autoboxed to a Long, which the cast in parse relies on.
		return value;
	}

	@Override
	public String getLabel()
	{
		return name;
	}
	
	public int getOrderNum()
	{
		return orderNum;
	}

	/**
	 * Scans values() in declaration order and returns the first matching id, or null when none
	 * matches: parse(24) returns QuickPlay, and parse(1) returns null.
	 */
	public static UcChannel parse(long value)
	{
		UcChannel type = null;
		for (UcChannel t : values())
		{
			// The Long is unboxed, so ids compare by number, not by reference.
			if (value == (Long) t.getValue())
			{
				type = t;
				break;
			}
		}
		return type;
	}

	@Override
	public String toString()
	{
		// String output shows the label, while valueOf(String) still expects the constant name.
		return getLabel();
	}
}
//CHECKSTYLE:ON
