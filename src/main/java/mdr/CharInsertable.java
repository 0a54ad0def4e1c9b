/*
 * Lets a class be asked to run its character insertion.
 */
package mdr;

/** キャラクタ挿入を行うクラスのインターフェイス
 */
public interface CharInsertable {
	void runInsertChar();
}
