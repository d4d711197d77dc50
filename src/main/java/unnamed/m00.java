package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Default behaviour: empty insets, false from p and q, empty rect lists, null from g, and setters
 * that do nothing.
 */
public class m00 {
    public static final p00 b;
    public final p00 a;

    static {
        // Evaluated once at class load. The builder is chosen by SDK level (36, 35, 34, 31, 30),
        // falling back to BaseImpl below 30.
        int sdk = Build.VERSION.SDK_INT;
        // Shared default, built with the newest builder the platform supports.
        b = (sdk >= 36 ? new Api36Impl()
                : sdk >= 35 ? new Api35Impl() : sdk >= 34 ? new Api34Impl() : sdk >= 31 ? new Api31Impl()
                : sdk >= 30 ? new Api30Impl() : new BaseImpl()).build().a
                .a().a.b().a.c();
    }

    public m00(p00 a) {
        this.a = a;
    }

    public p00 a() {
        return a;
    }

    public p00 b() {
        return a;
    }

    public p00 c() {
        return a;
    }

    public void d(View view) {
    }

    public List<Rect> e(int i) {
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof m00)) {
            return false;
        }
        m00 other = (m00) object;
        // equals and hashCode use the same five values, so equal objects always hash alike.
        return q() == other.q() && p() == other.p() && Objects.equals(k(), other.k()) && Objects.equals(i(), other.i())
                && Objects.equals(g(), other.g());
    }

    public List<Rect> f(int i) {
        return Collections.emptyList();
    }

    public xb g() {
        return null;
    }

    /**
     * h, j and l all delegate to k, so overriding k changes all three.
     */
    public ViewInsets h() {
        return k();
    }

    @Override
    public int hashCode() {
        return Objects.hash(q(), p(), k(), i(), g());
    }

    public ViewInsets i() {
        return ViewInsets.EMPTY;
    }

    public ViewInsets j() {
        return k();
    }

    public ViewInsets k() {
        return ViewInsets.EMPTY;
    }

    public ViewInsets l() {
        return k();
    }

    public void m(View view) {
    }

    public void n() {
    }

    /**
     * The four arguments are ignored. The method always returns the shared b.
     */
    public p00 o(int left, int top, int right, int bottom) {
        return b;
    }

    public boolean p() {
        return false;
    }

    public boolean q() {
        return false;
    }

    public void r(zb value) {
    }

    public void s(ViewInsets[] insetsArray) {
    }

    public void t(p00 insets) {
    }

    public void u(int i) {
    }

    public void v(Rect[][] rects) {
    }

    public void w(Rect[][] rects) {
    }
}
