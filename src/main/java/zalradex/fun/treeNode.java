/*
 * Plain record for one tree entry: the parent name, its own name, an auxiliary text and a child
 * count that tree increments.
 */
package zalradex.fun;

class treeNode  {
   public String sParent;
   public String s1;
   public String s2;
   /**
    * Starts at 0 and rises by one per addSonCount call.
    */
   int nSonCount;
  /**
   * The no-argument and one-argument forms fill unset strings with empty strings, while the others
   * store their arguments as given, null included.
   */
  public treeNode() {
    sParent="";           //父节点文件名
    s1="";               //当前节点文件名
    s2="";///辅助字段描述
    nSonCount=0;          //子节点个数

  }

  public treeNode(String ss) {
     sParent="";           //父节点文件名
     s1=ss;               //当前节点文件名
     s2="";
     nSonCount=0;          //子节点个数

  }
  public treeNode(String sp,String ss) {
    sParent=sp;           //父节点文件名
    s1=ss;               //当前节点文件名
      s2="";
   
    nSonCount=0;          //子节点个数

 }
  public treeNode(String sp,String ss1,String ss2) {
    sParent=sp;           //父节点文件名
    s1=ss1;               //当前节点文件名
    s2=ss2;               //辅助字段描述
    nSonCount=0;          //子节点个数

 }
  public void addSonCount()
  {
        nSonCount++;
  }
}
