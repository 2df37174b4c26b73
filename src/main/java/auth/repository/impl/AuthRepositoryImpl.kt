/*
 * Implements the auth repository on top of a remote auth API, storing session data in a token
 * manager and a user session store, and calling an app initializer when the user logs in or out.
 * Each operation catches its exceptions and returns Success or Failure instead of throwing. Login
 * checks the code and state locally and calls the API. A 2xx body that carries an error field is
 * treated as a failure. Otherwise the body is mapped to an entity, tokens and user info are saved,
 * login initialization runs, and device information is reported. Non-2xx responses go through
 * parseAuthError, and logout clears local data even when the server call fails.
 */
package auth.repository.impl

import android.content.Context
import android.provider.Settings
import app.auth.TokenManager
import app.auth.model.AuthEntityMapper
import app.auth.model.AuthException
import app.auth.remote.AuthApi
import app.device2.Failure
import app.device2.Result
import app.device2.Success
import app.device2.UserInfo
import app.flow.UserSessionRepository
import logging.AppLogger
import auth.repository.AuthRepository
import com.google.gson.Gson
import com.samsung.android.talrivel.core.contract.AppInitializer
import com.samsung.android.talrivel.feature.auth.data.remote.dto.DeviceInformationRequestDto
import com.samsung.android.talrivel.feature.auth.data.remote.dto.ErrorResponse
import com.samsung.android.talrivel.feature.auth.data.remote.dto.LoginRequest
import com.samsung.android.talrivel.feature.auth.domain.entity.AuthEntity
import com.samsung.android.talrivel.feature.auth.domain.entity.AuthError
import java.io.StringReader

/**
 * The Gson instance is used only by parseAuthError to decode error bodies, while context is passed
 * to the initializer callbacks and used for the settings lookup in sendDeviceInfo.
 */
class AuthRepositoryImpl(
    private val context: Context,
    private val authApiService: AuthApi,
    private val tokenManager: TokenManager,
    private val userManager: UserSessionRepository,
    private val appInitializer: AppInitializer,
    private val gson: Gson
) : AuthRepository {

  override suspend fun fetchAuthorizationUrl(): Result<String> {
    return try {
      val response = authApiService.getAuthorizationUrl()
      val code = response.code()

      // The result is Success only for a 2xx response whose body has a non-blank URL. A null body
      // or a blank URL yields a plain Exception rather than an AuthException.
      if (response.isSuccessful) {
        val body = response.body()
        if (body != null && body.authorizationUrl.isNotBlank()) {
          Success(body.authorizationUrl)
        } else {
          Failure(Exception("Empty authorization URL in response"))
        }
      } else {
        val errorBody = response.errorBody()?.string()
        val error = parseAuthError(code, errorBody)

        AppLogger.warn("Failed to get authorization URL: $code - ${error.message}")
        Failure(AuthException(error))
      }
    } catch (e: AuthException) {
      AppLogger.error(e, "Auth error fetching authorization URL: ${e.error.code}")
      Failure(e)
    } catch (e: Exception) {
      AppLogger.error(e, "Error fetching authorization URL: ${e.message}")
      Failure(e)
    }
  }

  override suspend fun loginWithAuthCode(authCode: String?, state: String?): Result<AuthEntity> {
    return try {
      // ===== 로컬 검증 (서버 요청 전에 실패 처리) =====

      // 1. Auth Code 검증
      if (authCode.isNullOrBlank()) {
        // A `return` inside the try leaves the function directly, so these local checks fail
        // without any network call.
        val error = AuthError.MissingParameter
        return Failure(AuthException(error))
      }

      // 2. State 검증
      if (state.isNullOrBlank()) {
        val error = AuthError.InvalidState
        return Failure(AuthException(error))
      }

      // ===== 서버 요청 =====

      val request =
          LoginRequest(
              grantType = "sa_auth_code",
              saAuthCode = authCode,
              state = state,
              clientType = "android")

      // Both checks above have passed, so the null fallbacks on code and state never take effect
      // here.
      val response =
          authApiService.login(
              grantType = request.grantType,
              saAuthCode = request.saAuthCode ?: "",
              state = request.state ?: "",
              clientType = request.clientType,
              clientId = "your-client-id")
      val code = response.code()

      if (response.isSuccessful) {
        // A 2xx response with no body becomes a generic failure.
        val body = response.body() ?: return Failure(Exception("Empty response body"))

        // 응답 본문에 에러가 포함된 경우 처리
        if (!body.error.isNullOrEmpty()) {
          val error = AuthError.fromCode(body.error, body.errorDescription)
          AppLogger.warn("Login error in response body: ${error.code} - ${error.message}")
          return Failure(AuthException(error))
        }

        if (body.user == null) {
          return Failure(Exception("Empty user info in login response"))
        }

        // Mapping happens only after the error and user checks. The entity is stored before
        // onLoginSuccess runs, and device info is sent last, only when the id is non-blank.
        val authEntity = AuthEntityMapper.toAuthEntity(body)

        // 로그인 성공 정보 저장
        saveLoginEntity(authEntity)

        // 로그인 성공 후 앱 초기화
        appInitializer.onLoginSuccess(context)

        // 기기 정보 전송
        if (authEntity.id.isNotBlank()) {
          // sendDeviceInfo swallows its own errors, so a failure there still leaves the login as
          // Success.
          sendDeviceInfo(authEntity.id)
        }

        AppLogger.debug("Login with auth code successful for user: ${authEntity.saUserId}")
        Success(authEntity)
      } else {
        val errorBody = response.errorBody()?.string()
        val error = parseAuthError(code, errorBody)

        AppLogger.warn("Login failed: $code - ${error.code}: ${error.message}")
        Failure(AuthException(error))
      }
    } catch (e: AuthException) {
      AppLogger.error(e, "Auth error during login: ${e.error.code}")
      Failure(e)
    } catch (e: Exception) {
      AppLogger.error(e, "Error during login with auth code: ${e.message}")
      Failure(e)
    }
  }

  /**
   * The inner try absorbs every server-side error. clearUserData returns its own Result, so the
   * outer Failure is reached only if onLogout throws.
   */
  override suspend fun logout(): Result<Unit> {
    return try {
      // 1. 서버 로그아웃 API 호출
      try {
        val response = authApiService.logout()
        if (response.isSuccessful) {
          AppLogger.info("Server logout successful")
        } else {
          AppLogger.logWarn(
              "Server logout failed: ${response.code()}, clearing local session anyway")
        }
      } catch (e: Exception) {
        // 서버 로그아웃 실패해도 로컬 세션은 정리
        AppLogger.logWarn("Server logout error: ${e.message}, clearing local session anyway")
      }

      // 2. 로컬 세션 정리
      clearUserData()

      // 3. 로그아웃 후 앱 정리
      appInitializer.onLogout(context)

      Success(Unit)
    } catch (e: Exception) {
      Failure(e)
    }
  }

  /**
   * Returns Success(false) when no user is logged in. Login initialization is re-run only for a
   * logged-in user.
   */
  override suspend fun restoreSession(): Result<Boolean> {
    return try {
      val isLoggedIn = userManager.isUserLoggedIn()

      if (isLoggedIn) {
        appInitializer.onLoginSuccess(context)
      }
      Success(isLoggedIn)
    } catch (e: Exception) {
      Failure(e)
    }
  }

  /**
   * HTTP 응답에서 AuthError 파싱
   * @param httpCode HTTP 상태 코드
   * @param errorBody 에러 응답 본문
   * @return AuthError
   */
  fun parseAuthError(httpCode: Int, errorBody: String?): AuthError {
    // errorBody가 있으면 파싱 시도
    if (!errorBody.isNullOrBlank()) {
      // Parsing falls back to fromHttpCode(httpCode) when the body is not valid JSON, decodes to
      // null, or has a blank error. For example, a 401 with unparseable text logs a warning and
      // returns fromHttpCode(401).
      try {
        val errorReader = StringReader(errorBody)
        val errorResponse: ErrorResponse? = gson.fromJson(errorReader, ErrorResponse::class.java)

        if (errorResponse != null && !errorResponse.error.isBlank()) {
          return AuthError.fromCode(errorResponse.error, errorResponse.errorDescription)
        }
      } catch (e: Exception) {
        AppLogger.logWarn("Failed to parse error body: ${e.message}")
      }
    }

    // errorBody가 없거나 파싱 실패 시 HTTP 코드로 판단
    return AuthError.fromHttpCode(httpCode)
  }

  /**
   * Tokens are written first, so an exception from the later steps returns Failure with the tokens
   * already saved. A null license key writes nothing. The nullable profile fields are stored as
   * empty strings.
   */
  suspend fun saveLoginEntity(entity: AuthEntity): Result<Unit> {
    return try {
      tokenManager.saveTokens(entity.token, entity.refreshToken)

      // Knox SDK 라이센스 키 저장 (서버에서 제공되는 경우)
      entity.knoxSdkKey?.let { licenseKey ->
        tokenManager.encryptedPrefs.edit().putString("knox_license", licenseKey).apply()
        AppLogger.info("Knox SDK key saved from login response")
      }

      val userInfo =
          UserInfo(
              entity.id,
              entity.email,
              entity.firstName,
              entity.lastName,
              entity.saUserId ?: "",
              entity.role ?: "",
              entity.profilePicUrl ?: "",
              entity.orgId ?: "",
              entity.middleName ?: "",
              entity.nickName ?: "",
              entity.accountType ?: "")
      userManager.saveUserInfo(userInfo)
      Success(Unit)
    } catch (e: Exception) {
      Failure(e)
    }
  }

  /**
   * If clearSession throws, the user data is left in place and Failure is returned.
   */
  override suspend fun clearUserData(): Result<Unit> {
    return try {
      tokenManager.clearSession()
      userManager.clearUserData()
      Success(Unit)
    } catch (e: Exception) {
      Failure(e)
    }
  }

  override suspend fun sendDeviceInfo(userId: String) {
    try {
      // A missing setting makes `!!` throw. The catch below logs that like any other error, and
      // the function returns normally either way.
      val deviceName = Settings.Global.getString(context.contentResolver, "default_device_name")!!
      val request = DeviceInformationRequestDto(defaultDeviceName = deviceName)
      val response = authApiService.sendDeviceInformation(userId, request)

      if (response.isSuccessful) {
        AppLogger.info("Device information send successfully: userId=$userId")
      } else {
        AppLogger.warn(
            "Failed to send device information: ${response.code()} ${response.message()}")
      }
    } catch (e: Exception) {
      AppLogger.error(e, "Error sending device information: ${e.message}")
    }
  }
}
