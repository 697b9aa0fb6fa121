/*
 * Keeps a flat list of treeNode entries in insertion order, each naming its parent by string, and
 * updates per-entry child counts as entries are added. The getters read one field of the entry at
 * a given list position.
 */
package zalradex.fun;

import java.util.Vector;

public class tree {
   private  Vector vt= new Vector();

   /**
    * Returns the internal Vector itself, so entries added through it bypass the child counting in
    * addNode.
    */
   public  Vector getVt() {
     return vt;
   }

   /**
    * Adds an entry with no auxiliary field and updates no child count.
    */
   public  void addNode(String sp,String ss) {
      treeNode dirNode=new treeNode(sp,ss);
      vt.addElement(dirNode);
   }

   public   int getSize() {
     return vt.size();
  }
  public   String getSp(int i) {
    treeNode dirNode=(treeNode)vt.get(i);
    return dirNode.sParent;
  }
  public   String getS1(int i) {
     treeNode dirNode=(treeNode)vt.get(i);
     return dirNode.s1;
  }

  public   String getS2(int i) {
    treeNode dirNode=(treeNode)vt.get(i);
    return dirNode.s2;
  }
 public   int getSunCount(int i) {
   treeNode dirNode=(treeNode)vt.get(i);
   return dirNode.nSonCount;
}
  /**
   * Increments the count of every entry whose s1 equals sp, including the new entry itself if its
   * own s1 equals sp. An entry with a null s1 throws NullPointerException in the loop.
   */
  public void addNode(String sp,String s1,String s2)
  {
     treeNode dirNode=new treeNode(sp,s1,s2);
     vt.addElement(dirNode);
     if(sp!=null&&!sp.equals(""))
     {
         for(int i=0;i<vt.size();i++)
         {
           dirNode=(treeNode)vt.get(i);
           if(dirNode.s1.equals(sp))
            dirNode.addSonCount();
         }
     }
  }
  /*若需要查找的文件都是按顺序排列的，利用树型结构排序增加文件效率高*/
   public void addNode2(String sp,String s1,String s2)
   {
      // Scans from the newest entry backwards and credits only the first match, so with duplicate
      // s1 values only the latest one gains the child. For example, adding ("","a") and then
      // ("a","b") raises the count at index 0 to 1.
      treeNode dirNode=new treeNode(sp,s1,s2);
 
      vt.addElement(dirNode);
      if(sp!=null&&!sp.equals(""))
      {
           for(int i=vt.size()-1;i>=0;i--)//从下至上查找父节点
          {
           dirNode=(treeNode)vt.get(i);
           if(dirNode.s1.equals(sp))
           {
              dirNode.addSonCount();                 
              break;
          }
        }
     }
   }
 }
