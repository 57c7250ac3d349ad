package com.selmeria.zaltadex.utils.pinyin;

import com.selmeria.zaltadex.model.entity.CountryCodeBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CountryCodeBean.VariablesBean.DataBean> {

	public int compare(CountryCodeBean.VariablesBean.DataBean o1, CountryCodeBean.VariablesBean.DataBean o2) {
		// "@" always sorts before any other letter and "#" always after; two equal markers are
		// treated as equal.
		if (("@".equals(o1.getSortLetters()) || "#".equals(o1.getSortLetters()))
				&& o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if ("@".equals(o1.getSortLetters()) || "#".equals(o2.getSortLetters())) {
			return -1;
		} else if ("#".equals(o1.getSortLetters()) || "@".equals(o2.getSortLetters())) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
