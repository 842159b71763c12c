/*
 * Hands out ids by pre-incrementing a counter, so base 10 yields 11, then 12.
 */
package wellatro.DroidPaintSimple;

/*
 * ユニークなIDを生成します
 * スレッドセーフではありません。
 */

public final class UniqueIdGenerator {

    // ユニークのための値
    private int m_UniqueId = 0;

    public UniqueIdGenerator(int base) {
        // 初期値を設定
        m_UniqueId = base;
    }

    public int Generate() {
        return ++ m_UniqueId;
    }
}
