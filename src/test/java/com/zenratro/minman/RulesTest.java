/*
 * Unit tests of rules that run without any screen: how the three base observers report a timeout,
 * that a post bean with a comment list serializes, and how roundCompat rounds. Observers are
 * called straight through onError, so no network or RxJava scheduling is involved.
 */
package com.zenratro.minman;

import static org.junit.Assert.assertEquals;

import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.BaseObserverDouble;
import com.zenratro.minman.helper.BaseObserverString;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.BaseEntityDouble;
import com.zenratro.minman.model.BaseEntityString;
import com.zenratro.minman.model.PostCommentBean;
import com.zenratro.minman.utils.RoundUtils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Rules under the screens: error status of the observers, a post with comments kept whole, rounding. */
public class RulesTest {

    /** A request past OkHttp's read or connect timeout is reported as status 2 by each observer. */
    @Test
    public void aTimedOutRequestHasStatusTwo() {
        // Every observer's onFailure adds to this list, so the final assert checks each status in
        // call order.
        List<Integer> statuses = new ArrayList<>();
        SocketTimeoutException timeout = new SocketTimeoutException("timeout");
        // The same SocketTimeoutException goes to all three observer kinds, since each has its own
        // error mapping.
        new BaseObserver<Object>() {
            protected void onSuccess(BaseEntity<Object> model, boolean isSuccess) {
            }

            protected void onFailure(Throwable e, int status) {
                statuses.add(status);
            }
        }.onError(timeout);
        new BaseObserverDouble() {
            protected void onSuccess(BaseEntityDouble model, boolean isSuccess) {
            }

            protected void onFailure(Throwable e, int status) {
                statuses.add(status);
            }
        }.onError(timeout);
        new BaseObserverString() {
            protected void onSuccess(BaseEntityString model, boolean isSuccess) {
            }

            protected void onFailure(Throwable e, int status) {
                statuses.add(status);
            }
        }.onError(timeout);
        // Three entries prove that each onError reached onFailure exactly once.
        assertEquals(List.of(2, 2, 2), statuses);
    }

    @Test
    public void aPostWithItsCommentsSerializes() throws IOException {
        PostCommentBean post = new PostCommentBean();
        post.setCommentList(Collections.singletonList(new PostCommentBean.CommentListBean()));
        // Passes if writeObject throws no NotSerializableException, which would happen if the
        // comment item type were not Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(post);
    }

    /** A first decimal under five rounds down whatever the integer part. */
    @Test
    public void roundingDependsOnTheFirstDecimalOnly() {
        // 0.2 and 3.2 both round down, and a whole number comes back unchanged.
        assertEquals(0f, RoundUtils.roundCompat(0.2f), 0f);
        assertEquals(3f, RoundUtils.roundCompat(3.2f), 0f);
        assertEquals(3f, RoundUtils.roundCompat(3f), 0f);
    }
}
