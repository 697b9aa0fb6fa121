/*
 * Builds a parameter binding string in one buffer: bind appends (NAME:value) with the name
 * upper-cased, next closes a group with @ and counts it, and getResult adds a closing @ when the
 * buffer does not already end in one. For example bind("a","1"), bind("b","2"), getResult() yields
 * @(A:1)(B:2)@. clear and first both reset to a lone @.
 */
package zalradex.db.client;

/**
 * 参数绑定串构造器.
 * 格式: @代表一组绑定的开始，(代表字段参数开始，)代表字段参数结束，
 * 如 @(FIELD1:value1)(FIELD2:value2)@
 */
public final class binder {
  private StringBuffer _bind_filed = null;
  private int _bind_count; //已完成的参数组数
  private int bind_time; //一共绑定的参数数目

  public binder() {
    _bind_filed = new StringBuffer("@");
    _bind_count = 0;
    bind_time = 0;
  }

  public void bind(String paramName, String WhatToBind) {
    if (_bind_filed.indexOf("@") < 0) {
      _bind_filed.append("@");
    }
    _bind_filed.append("(").append(paramName.toUpperCase()).
        append(":").append(WhatToBind).append(")");
    bind_time++;
  }

  public static void main(String[] args) {
  }

  public void next() {
    _bind_filed.append("@");
    _bind_count ++;
  }

  public void clear()
  {
    _bind_filed = new StringBuffer("@");
    _bind_count = 0;
    bind_time = 0;
   }

  public void first() {
    _bind_filed = new StringBuffer("@");
    _bind_count = 0;
    bind_time = 0;
  }

  public void prior() {
 }

  public void setTableName(String value)
  {}

  public void setResult(StringBuffer value)
 {
   // The caller's buffer itself becomes the working buffer, so later bind and next calls append
   // into it.
   _bind_filed = value;
 }

  public int getBindCount() {
     return _bind_count;
  }

  public String getResult() {
     if (_bind_filed.lastIndexOf("@") != _bind_filed.length()-1)
     {
       _bind_filed.append("@");
     }
     return _bind_filed.toString();
  }

}
