/*
 * Holds the page position and size for a slice of a larger result, using 1-based start indexes.
 * init derives the current page and the page count from start, total size and page size. The
 * navigation getters compute neighbouring starts from start, avaCount and myPageSize. Before
 * counting begins, hasNextPage treats a total equal to packSize as a sign that more rows may
 * follow.
 */
package zalradex.db.comm;

import java.io.Serializable;

public class pageBean implements Serializable {
	/**
	 * Shared empty page: init(0,0,0,20) gives page ((0-1)/20)+1 = 1, and the empty-result rule
	 * then forces the page count to 1.
	 */
	public final static pageBean EMPTY_PAGE = new pageBean();
	public final static int DEFAULT_PAGE_SIZE = 20;
	public final static int MAX_PAGE_SIZE = 9999;

	protected int myPageSize = DEFAULT_PAGE_SIZE;
	protected int start;
	/**
	 * Rows actually on this page, as opposed to totalSize, the rows overall.
	 */
	protected int avaCount;
	protected int totalSize;
	protected Object data;
	protected int currentPageno;
	protected int totalPageCount;
	protected int packSize;
	protected int packRecordCount;
	protected boolean isBeginCount = false;

	protected pageBean() {
		init(0, 0, 0, DEFAULT_PAGE_SIZE, new Object());
	}

	/**
	 * For example, start 41, pageSize 20 and totalSize 95 give page (40/20)+1 = 3 of (95+19)/20 =
	 * 5. packSize is reset to pageSize and packRecordCount to 100. A pageSize of 0 throws
	 * ArithmeticException.
	 */
	protected void init(int start, int avaCount, int totalSize, int pageSize,
	                    Object data) {
		this.avaCount = avaCount;
		this.myPageSize = pageSize;
		this.start = start;
		this.totalSize = totalSize;
		this.data = data;
		if (avaCount > totalSize) {
			System.out.println("记录条数大于总条数？！");
		}
		this.packSize = pageSize;
		this.isBeginCount = false;
		this.packRecordCount = 100;
		this.currentPageno = ((start - 1) / pageSize) + 1;
		this.totalPageCount = ((totalSize + pageSize - 1) / pageSize);
		// An empty result reports page 1 of 1 instead of a page count of 0.
		if (totalSize == 0 && avaCount == 0) {
			this.currentPageno = 1;
			this.totalPageCount = 1;
		}
	}

	protected void setStart(int s) {
		start = s;
	}

	/**
	 * With a 1-based start, the rows left including start number totalSize - start + 1. For
	 * example, total 95 and start 81 give n = 14, which is below 20, so avaCount is 15.
	 */
	protected void countTotalPageCount() {
		totalPageCount = (totalSize + myPageSize - 1) / myPageSize;
		int n = totalSize - start;
		if (n >= this.myPageSize) {
			avaCount = myPageSize;
		} else {
			avaCount = n + 1;
		}
	}

	public Object getData() {
		return data;
	}

	public int getPageSize() {
		return myPageSize;
	}

	public boolean getIsBeginCount() {
		return isBeginCount;
	}

	public void setIsBeginCount(boolean value) {
		this.isBeginCount = value;
	}

	/**
	 * When counting has not begun, a total equal to packSize means the fetch filled its pack and
	 * may be incomplete, so a next page is reported even if the page numbers say otherwise.
	 */
	public boolean hasNextPage() {
		if (isBeginCount) {
			if (getCurrentPageNo() < getTotalPageCount()) {
				return true;
			}
			return false;
		} else {
			if (getTotalSize() == this.packSize) {
				return true;
			}

			if (getCurrentPageNo() < getTotalPageCount()) {
				return true;
			}
			return false;
		}

	}

	public boolean hasPreviousPage() {
		if (getCurrentPageNo() > 1) {
			return true;
		}
		return false;
	}

	public int getStart() {
		return start;
	}

	/**
	 * Start 41 with 20 rows ends at 60; an empty page at start 0 gives -1, which is clamped to 0.
	 */
	public int getEnd() {
		int end = this.start + this.avaCount - 1;
		if (end < 0) {
			end = 0;
		}
		return end;
	}

	/**
	 * The result never goes below 1, so from the first page it stays at 1.
	 */
	public int getStartOfPreviousPage() {
		return Math.max(start - myPageSize, 1);
	}

	public int getStartOfNextPage() {
		return start + avaCount;
	}

	public static int getStartOfAnyPage(int pageNo) {
		return getStartOfAnyPage(pageNo, DEFAULT_PAGE_SIZE);
	}

	/**
	 * Page 3 of size 20 starts at 41; page numbers below 1 clamp to start 1.
	 */
	public static int getStartOfAnyPage(int pageNo, int pageSize) {
		int startIndex = (pageNo - 1) * pageSize + 1;
		if (startIndex < 1) {
			startIndex = 1;
		}
		return startIndex;
	}

	public int getSize() {
		return avaCount;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getCurrentPageNo() {
		return currentPageno;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setPageSize(int size) {
		this.myPageSize = size;
	}

	public void setTotalSize(int size) {
		this.totalSize = size;
	}

	public void setCurrentPageno(int no) {
		this.currentPageno = no;
	}

	/**
	 * On the first page before counting, a total smaller than one page sets packSize to the page
	 * size and ignores size; every other state takes size.
	 */
	public void setPackSize(int size) {
		if (!isBeginCount) {
			if (currentPageno == 1) {
				if (totalSize < myPageSize) {
					packSize = myPageSize;
				} else {
					packSize = size;
				}
			} else {
				packSize = size;
			}
		} else {
			packSize = size;

		}
	}

	public void setPackRecordCount(int count) {
		this.packRecordCount = count;
	}

	public int getPackSize() {
		return packSize;
	}

	public int getPackRecordCount() {
		return packRecordCount;
	}


	public static void main(String[] args) {
		new pageBean();

	}
}
