/*
 * The analysis kinds that HomePanel and the analysis windows choose between.
 */
package com.mirorio.analysis;

/**
 * 分析类型：二级粉丝，回复，转发，最近活跃，传播力
 */
public enum AnalysisType {
	secondaryFans, reply, repost, active, transmissibility
}
