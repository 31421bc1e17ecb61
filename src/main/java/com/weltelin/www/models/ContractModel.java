/*
 * Holds a contract's name and address as Strings for LitePal. The values are taken from a server
 * Contract's title and web address, or set directly.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.Contract;

import org.litepal.crud.LitePalSupport;

public class ContractModel extends LitePalSupport {
    private String ContractName;
    private String ContractAddr;

    public ContractModel(){

    }

    /**
     * Only the name is set here; ContractAddr stays null until setContractAddr is called.
     */
    public ContractModel(String name){
        this.ContractName = name;
    }

    public ContractModel(Contract contract){
        this.ContractName=contract.getTitle();
        this.ContractAddr = contract.getWebAddr();
    }

    public String getContractAddr() {
        return ContractAddr;
    }

    public String getContractName() {
        return ContractName;
    }

    public void setContractAddr(String contractAddr) {
        ContractAddr = contractAddr;
    }

    public void setContractName(String contractName) {
        ContractName = contractName;
    }
}
