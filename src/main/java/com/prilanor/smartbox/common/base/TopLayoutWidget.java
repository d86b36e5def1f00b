package com.prilanor.smartbox.common.base;

//根布局的顶部栏相关的枚举
public enum TopLayoutWidget {
   /**
    * Each value fixes which of the four side views applyTopLayout shows; the title is shown in
    * every style.
    */
   DEFAULT,//默认
   LEFT_TEXT, //左按钮文本显示，其余的不显示
   LEFT_IMAGE,//左按钮图片显示，其余的不显示
   LEFT_TEXT_AND_RIGHT_TEXT,//左边text,右边text
   LEFT_TEXT_AND_RIGHT_IMAGE,//左边text,右边图片
   LEFT_IMAGE_AND_RIGHT_TEXT,
   LEFT_IMAGE_AND_RIGHT_IMAGE
}
