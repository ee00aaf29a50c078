package f1;

public final class c_2 {
    private c_2() {
    }

    // Called where a binding is used before onCreate has set it.
    public static void g() {
        throw new IllegalStateException("binding has not been initialized");
    }
}
