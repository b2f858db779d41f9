package retrofit2;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

abstract class y_2<T> {
  /**
   * Checks run before HttpServiceMethod.f, so a return type with a type variable, wildcard or void
   * fails here at setup instead of reaching call adaptation.
   */
  static <T> y_2<T> b(Retrofit retrofit, Class<?> service, Method method) {
    // 根据 retrofit 实例以及 service 和方法, 创建一个 RequestFactory
    RequestFactory requestFactory = RequestFactory.b(retrofit, service, method);

    // 获取方法返回类型
    Type returnType = method.getGenericReturnType();

    // 若方法返回类型包含类型变量或通配符, 则抛出异常
    if (Utils.j(returnType)) {
      // The message names the offending type through %s.
      throw Utils.n(
          method,
          "Method return type must not include a type variable or wildcard: %s",
          returnType);
    }

    //  方法返回类型不能为 void
    if (returnType == void.class) {
      throw Utils.n(method, "Service methods cannot return void.");
    }

    // 根据 retrofit / method / requestFactory 创建一个对应的 HttpServiceMethod 并返回
    return HttpServiceMethod.f(retrofit, method, requestFactory);
  }

  /**
   * Runs one call with the proxy and the arguments passed for it.
   */
  abstract T a(Object proxy, Object[] args);
}
