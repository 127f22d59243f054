/*
 * Read-only dating profile. Scalar fields carry the person's own text, such as name, age, contact
 * details, hobbies, declaration and introduction. The nested lookup objects each carry an id and a
 * display name: ethnicity, three area levels, star sign, height, education, job, salary and
 * relationship status. Sex and car ownership are booleans, so an unset profile reads false for
 * both.
 */
package cn.sylavik.bean;

import java.io.Serializable;

/**
 * JiaoyouInfo entity：交友资料
 */
public class JiaoyouInfo implements Serializable {

	private int jiaoyouId;
	private String jiaoyouName;
	/**
	 * A primitive boolean holds only true or false, so sex cannot be marked as unknown.
	 */
	private boolean jiaoyouSex;
	/**
	 * Age is a string, not a number, so it is shown as given and cannot be compared numerically
	 * without parsing.
	 */
	private String jiaoyouAge;
	private String jiaoyouTouxiang;
	private String jiaoyouJiguan;
	private boolean jiaoyouGouche;
	private String jiaoyouReserve1;
	private String jiaoyouShouji;
	private String jiaoyouQq;
	private String jiaoyouEmail;
	private String jiaoyouAihao;
	private String jiaoyouXuanyan;
	private String jiaoyouJianjie;
	private MinzuInfo minzuInfo;
	/**
	 * Province, city and region are three separate AreaInfo objects, each set independently, so
	 * any one of them can be absent on its own.
	 */
	private AreaInfo provinceInfo;
	private AreaInfo cityInfo;
	private AreaInfo regionInfo;
	private XingzuoInfo xingzuoInfo;
	private ShengaoInfo shengaoInfo;
	private XueliInfo xueliInfo;
	private ZhiyeInfo zhiyeInfo;
	private YuexinInfo yuexinInfo;
	private LianaiInfo lianaiInfo;

	public int getJiaoyouId() {
		return this.jiaoyouId;
	}

	public String getJiaoyouName() {
		return this.jiaoyouName;
	}

	public boolean getJiaoyouSex() {
		return this.jiaoyouSex;
	}

	public String getJiaoyouAge() {
		return this.jiaoyouAge;
	}

	public String getJiaoyouTouxiang() {
		return this.jiaoyouTouxiang;
	}

	public String getJiaoyouJiguan() {
		return this.jiaoyouJiguan;
	}

	public boolean getJiaoyouGouche() {
		return this.jiaoyouGouche;
	}

	public String getJiaoyouReserve1() {
		return this.jiaoyouReserve1;
	}

	public String getJiaoyouShouji() {
		return this.jiaoyouShouji;
	}

	public String getJiaoyouQq() {
		return this.jiaoyouQq;
	}

	public String getJiaoyouEmail() {
		return this.jiaoyouEmail;
	}

	public String getJiaoyouAihao() {
		return this.jiaoyouAihao;
	}

	public String getJiaoyouXuanyan() {
		return this.jiaoyouXuanyan;
	}

	public String getJiaoyouJianjie() {
		return this.jiaoyouJianjie;
	}

	public MinzuInfo getMinzuInfo() {
		return this.minzuInfo;
	}

	public AreaInfo getProvinceInfo() {
		return this.provinceInfo;
	}

	public AreaInfo getCityInfo() {
		return this.cityInfo;
	}

	public AreaInfo getRegionInfo() {
		return this.regionInfo;
	}

	public XingzuoInfo getXingzuoInfo() {
		return this.xingzuoInfo;
	}

	public ShengaoInfo getShengaoInfo() {
		return this.shengaoInfo;
	}

	public XueliInfo getXueliInfo() {
		return this.xueliInfo;
	}

	public ZhiyeInfo getZhiyeInfo() {
		return this.zhiyeInfo;
	}

	public YuexinInfo getYuexinInfo() {
		return this.yuexinInfo;
	}

	public LianaiInfo getLianaiInfo() {
		return this.lianaiInfo;
	}
}
