/*
 * Two no-argument callbacks through which an implementer is told of success or failure.
 */
package tech.melsavio.qldttmhaichau.Fragment;

public interface SendDeclineListener {
    void onSucess();

    void onFail();
}
