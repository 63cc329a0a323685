/*
 * Bundles a titled list of HomeItem entries with one HomeBean section. All three fields are plain
 * references with no defaults, so any of them may be null until set.
 */
package com.meltatec.simsim.home.model.javabean;

import java.util.List;

public class HomeLikeBean {

    private String likeTitle;
    private HomeBean infrastructureAssurance;
    private List<HomeItem> likeContent;

    public HomeBean getInfrastructureAssurance() {
        return infrastructureAssurance;
    }

    public List<HomeItem> getLikeContent() {
        return likeContent;
    }

    public String getLikeTitle() {
        return likeTitle;
    }

    public void setInfrastructureAssurance(HomeBean infrastructureAssurance) {
        this.infrastructureAssurance = infrastructureAssurance;
    }

    public void setLikeContent(List<HomeItem> likeContent) {
        this.likeContent = likeContent;
    }

    public void setLikeTitle(String likeTitle) {
        this.likeTitle = likeTitle;
    }

}
