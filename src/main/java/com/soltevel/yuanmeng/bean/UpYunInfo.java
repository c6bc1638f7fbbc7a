/*
 * Carries a policy string and its signature as a pair; the class never checks that they match.
 */
package com.soltevel.yuanmeng.bean;

public class UpYunInfo {
    private String policy;
    private String signature;

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
