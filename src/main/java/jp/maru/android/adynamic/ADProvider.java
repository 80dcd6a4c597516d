package jp.maru.android.adynamic;

/**
 * 広告プロバイダ
 */
public interface ADProvider {
}
