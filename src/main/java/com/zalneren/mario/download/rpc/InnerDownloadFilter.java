/*
 * Collects query conditions on stored download tasks as clauses, each pairing a database column
 * (FilterArea), an Operator and string values. Callers chain add*Filter calls on a Builder from
 * newBuilder(), and build() validates the clauses before wrapping them. getClauses() returns them
 * for DownloadDao.queryPage, reached through DownloadRepository.queryTasks.
 */
package com.zalneren.mario.download.rpc;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class InnerDownloadFilter {
	public static enum FilterArea {
		/**
		 * 下载内容类型
		 */
		CONTENT("resource_type"),

		/**
		 * 下载任务的下载状态
		 */
		STATUS("status"),

		/**
		 * 文件的大小，可根据文件大小进行范围过滤
		 */
		SIZE("total_bytes"),

		/**
		 * 是否可见
		 */
		VISIBLE("visible"),

		/**
		 * 额外加入的信息
		 */
		EXTRA("resource_extras");

		/**
		 * 该变量用来表明过滤域所对应下载数据库中的一个字段
		 */
		private final String column;

		FilterArea(String column) {
			this.column = column;
		}

		/*
		 * 该函数可以获得过滤域所对应的下载数据库中的一个字段
		 */
		public String getColumnName() {
			return column;
		}
	}
	public static enum Operator {
		MORE, LESS, EQUAL, LIKE
	}
	/**
	 * The list is kept without copying and replaces the empty initializer list, so add calls made
	 * on the same Builder after build() still change this filter.
	 */
	public InnerDownloadFilter(List<Builder.FilterClause> clauses) {
		this.clauses = clauses;
	}
	
	private List<Builder.FilterClause> clauses = new ArrayList<Builder.FilterClause>();
	
	public static Builder newBuilder() {
		return new Builder();
	}
	public static final class Builder {
		private List<FilterClause> clauses = new ArrayList<FilterClause>();
		private boolean hasSizeInfo = false;
		
		private Builder() {

		}

		/**
		 * Adds a single-value SIZE clause holding the size in bytes as text, e.g. LESS and 10 give
		 * ["10485760"]. It also sets hasSizeInfo, which turns on the check in build().
		 */
		public Builder addSizeFilter(Operator operator, int sizeWithMB) {
			List<String> values = new ArrayList<String>();
			values.add(String.valueOf(sizeWithMB * 1024L * 1024L));
			clauses.add(new FilterClause(FilterArea.SIZE, operator, values));
			hasSizeInfo = true;
			return this;
		}

		public Builder addVisibleFilter(boolean visible) {
			List<String> values = new ArrayList<String>(1);
			if (visible) {
				values.add(String.valueOf(1));
			} else {
				values.add(String.valueOf(0));
			}
			clauses.add(new FilterClause(FilterArea.VISIBLE, Operator.EQUAL,
					values));
			return this;
		}

		/**
		 * Each type is stored as its ordinal, so the values depend on the declaration order of
		 * ResourceType.
		 */
		public Builder addResourceTypeFilter(
				List<DownloadConstants.ResourceType> resourceTypes) {
			List<String> values = new ArrayList<String>();
			for (DownloadConstants.ResourceType resourceType : resourceTypes) {
				values.add(String.valueOf(resourceType.ordinal()));
			}
			clauses.add(new FilterClause(FilterArea.CONTENT, Operator.EQUAL,
					values));
			return this;
		}

		public Builder addStatusFilter(List<Integer> statuses) {
			List<String> values = new ArrayList<String>();
			for (Integer status : statuses) {
				values.add(String.valueOf(status));
			}
			clauses.add(new FilterClause(FilterArea.STATUS, Operator.EQUAL,
					values));
			return this;
		}
		
		/**
		 * Pairs with an empty key or value are skipped, yet the clause is still added when none
		 * remain.
		 */
		public Builder addExtraFilter(List<Pair<String, String>> extras) {
			List<String> values = new ArrayList<String>();
			for (Pair<String, String> params : extras){	
				if (TextUtils.isEmpty(params.first)
						|| TextUtils.isEmpty(params.second)) {
					continue;
				}
				// Forms a quoted LIKE pattern matching "key":"value" anywhere in the extras text,
				// e.g. key pkg and value a.b give '%"pkg":"a.b"%'.
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("'%").append("\"").append(params.first)
						.append("\":").append("\"").append(params.second).append("\"%'");
				values.add(stringBuilder.toString());
			}
			clauses.add(new FilterClause(FilterArea.EXTRA, Operator.LIKE,
					values));
			return this;
		}

		/**
		 * When a size clause is present, a CONTENT or STATUS clause with more than one value
		 * throws IllegalArgumentException, e.g. statuses [1, 2] fail and [1] passes. Without a
		 * size clause, any count is accepted.
		 */
		public InnerDownloadFilter build() {
			if (hasSizeInfo) {
				for (FilterClause clause : clauses) {
					if ((clause.area.equals(FilterArea.CONTENT) 
						|| clause.area.equals(FilterArea.STATUS))
						&& clause.values.size() > 1) {
						throw new IllegalArgumentException(
						"when has size info, content or status value can't be more than one");
					}
				}
			}

			return new InnerDownloadFilter(clauses);
		}

		public class FilterClause {

			public FilterArea area;
			public Operator operator;
			public List<String> values;

			FilterClause(FilterArea area, Operator operator,
					List<String> values) {
				this.area = area;
				this.operator = operator;
				this.values = values;
			}

		}
	}
	public  List<Builder.FilterClause> getClauses(){
		return this.clauses;
	}

	
}
