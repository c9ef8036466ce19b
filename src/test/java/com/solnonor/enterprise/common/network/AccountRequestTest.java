/*
 * Tests that an account request made through ApiManager, with its parameters encoded by
 * ParamsUtils, ends up as an ApiException carrying the server's result code once HttpResultFunc
 * unwraps the reply. The await helper subscribes the way the app does and returns whatever the
 * stream emits first, a value or an error.
 */
package com.solnonor.enterprise.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.data.remote.AccountService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import testsupport.AppTestBase;

/** Requests through ApiManager and ParamsUtils.encoded to the backend stand-in, unwrapped by HttpResultFunc. */
public class AccountRequestTest extends AppTestBase {

    /**
     * Created again for each test instance, because JUnit builds a new instance for every test.
     */
    private final AccountService service = ApiManager.create(AccountService.class);

    @Test
    public void serverExceptionEndsInApiException() {
        HashMap<String, String> params = new HashMap<>();
        // The customer parameter is not JSON. The test expects the reply to come back as an error
        // with result code 7003.
        params.put("customer", "not json");

        Object result = await(service.resetPwd(ParamsUtils.encoded(params)).map(new HttpResultFunc<>()));

        // The result is put in the assertion message, so a failure shows what came back instead.
        assertTrue(String.valueOf(result), result instanceof ApiException);
        assertEquals(7003, ((ApiException) result).getResultCode());
    }

    /** Runs the request the app's way (io thread, result on the main looper): its value or error. */
    private static Object await(Observable<?> call) {
        // The subscriber runs on the main looper while the test polls, so it hands the value over
        // through an atomic reference. Success and error both store into it, so a failure arrives
        // as its Throwable.
        AtomicReference<Object> out = new AtomicReference<>();
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(out::set, out::set);
        assertTrue("no answer", waitFor(() -> out.get() != null));
        return out.get();
    }
}
