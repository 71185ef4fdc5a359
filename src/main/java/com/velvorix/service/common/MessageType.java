package com.velvorix.service.common;

/**
 * Same codes as DrillType; keep both classes in step.
 */
public class MessageType {
    // 消息中心-社区公告 -- 通知列表 NoticeList -- 通知详情 NoticeDetails
    public static final String MSG_TYPE_1001 = "1001";
    // 消息中心-社区公告-系统公告 -- 系统公告列表
    public static final String MSG_TYPE_1002 = "1002";
    // 消息中心-个人消息 --  快报里的意见详情 D部分
    public static final String MSG_TYPE_1003 = "1003";
    // 物业缴费列表 MaintenanceFee
    public static final String MSG_TYPE_1004 = "1004";
    // 消息中心-便民服务 --  便民服务列表 -- 便民服务详情
    public static final String MSG_TYPE_1005 = "1005";
    // 我的抽奖列表 -- 我的抽奖详情
    public static final String MSG_TYPE_1006 = "1006";
    // 积分商城 -- 兑换记录 -- 商城通知
    public static final String MSG_TYPE_1007 = "1007";
    // 调用系统浏览器 -- 广告
    public static final String MSG_TYPE_1008 = "1008";
    // 跳转到微社区
    public static final String MSG_TYPE_1009 = "1009";
    // 消息中心 -- 广场动态 -- 我的参与 -- 邻居圈详情
    public static final String MSG_TYPE_1010 = "1010";
    // 跳转到我的战队
    public static final String MSG_TYPE_1011 = "1011";
    // 跳转到战队
    public static final String MSG_TYPE_1012 = "1012";
    // 消息中心 -- 个人消息-报修中B部分 -- 报修中详情 -- 快修
    public static final String MSG_TYPE_1013 = "1013";
}
