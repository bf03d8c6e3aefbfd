/*
 * Learns a 256-entry palette from a byte array of three-byte pixels by competitive learning: each
 * sampled pixel pulls its winning neuron, and neighbours within a shrinking radius, towards it.
 * quantize runs the steps in the order they need: learn trains on values scaled up by 16,
 * unbiasNetwork scales back and stamps each neuron with its palette index, buildColorIndex sorts
 * neurons by their second channel and builds a lookup table, and getColormap writes the palette in
 * index order. indexSearch then maps a pixel to a palette index using the sorted network and
 * colorIndex. The methods share state through the network, bias, frequency and radPower arrays.
 */
package app.quantize;

class ColorQuantizer {
    /**
     * Divisor for the per-step decay of the learning rate, set by learn from sampleFactor.
     */
    protected int alphaDecay;
    /**
     * Per-neuron handicap subtracted (after >>12) from the distance in findBestNeuron; it grows
     * for neurons that rarely win and drops by 65536 on each win.
     */
    protected int[] bias;
    /**
     * Indexed by a second-channel value 0..255; gives the sorted network position where
     * indexSearch starts.
     */
    protected int[] colorIndex = new int[256];
    /**
     * Per-neuron win rate, starting at 256; it decays by 1/1024 per search and gains 64 per win.
     */
    protected int[] frequency;
    /**
     * 256 neurons of four ints: three channel values, then the palette index assigned by
     * unbiasNetwork.
     */
    protected int[][] network;
    protected byte[] pixels;
    /**
     * Neighbour learning weights by distance from the winner; alterNeighbours reads entries 1 to
     * radius-1.
     */
    protected int[] radPower;
    protected int sampleFactor;
    protected int sampleLength;

    /**
     * Spreads the neurons evenly along the diagonal at 16 times byte scale, e.g. index 255 gives
     * (255<<12)/256 = 4080, matching the <<4 scaling of samples in learn; neuron[3] stays 0 until
     * unbiasNetwork.
     */
    public ColorQuantizer(byte[] pixels, int sampleLength, int sampleFactor) {
        this.pixels = pixels;
        this.sampleLength = sampleLength;
        this.sampleFactor = sampleFactor;
        this.network = new int[256][];
        this.bias = new int[256];
        this.frequency = new int[256];
        this.radPower = new int[32];
        for (int index = 0; index < 256; index++) {
            int[] neuron = new int[4];
            this.network[index] = neuron;
            int value = (index << 12) / 256;
            neuron[2] = value;
            neuron[1] = value;
            neuron[0] = value;
            this.frequency[index] = 256;
            this.bias[index] = 0;
        }
    }

    // Moves the neurons around the center towards the sample, weighted by radPower.
    protected void alterNeighbours(int radius, int center, int ch0, int ch1, int ch2) {
        // Clamping to -1 and 256 makes the exclusive bounds stop the walk at positions 0 and 255.
        int low = center - radius;
        if (low < -1) {
            low = -1;
        }
        int high = center + radius;
        if (high > 256) {
            high = 256;
        }
        int up = center + 1;
        int down = center - 1;
        int step = 1;
        while (up < high || down > low) {
            // step is the distance from the center, so nearer neurons take the larger weights;
            // dividing by 262144 turns the initial radPower[1] of 261120 into a move of about
            // 99.6% of the gap.
            int alpha = this.radPower[step];
            step++;
            if (up < high) {
                int[] neuron = this.network[up];
                up++;
                try {
                    neuron[0] = neuron[0] - (((neuron[0] - ch0) * alpha) / 262144);
                    neuron[1] = neuron[1] - (((neuron[1] - ch1) * alpha) / 262144);
                    neuron[2] = neuron[2] - (((neuron[2] - ch2) * alpha) / 262144);
                } catch (Exception ignored) {
                }
            }
            if (down > low) {
                int[] neuron = this.network[down];
                down--;
                try {
                    neuron[0] = neuron[0] - (((neuron[0] - ch0) * alpha) / 262144);
                    neuron[1] = neuron[1] - (((neuron[1] - ch1) * alpha) / 262144);
                    neuron[2] = neuron[2] - ((alpha * (neuron[2] - ch2)) / 262144);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Moves one neuron alpha/1024 of the way to the sample; at the starting alpha of 1024 it lands
     * exactly on it, e.g. 0 - ((0 - 1600) * 1024) / 1024 = 1600.
     */
    protected void alterSingle(int alpha, int index, int ch0, int ch1, int ch2) {
        int[] neuron = this.network[index];
        neuron[0] = neuron[0] - (((neuron[0] - ch0) * alpha) / 1024);
        neuron[1] = neuron[1] - (((neuron[1] - ch1) * alpha) / 1024);
        neuron[2] = neuron[2] - ((alpha * (neuron[2] - ch2)) / 1024);
    }

    public byte[] getColormap() {
        byte[] colormap = new byte[768];
        int[] order = new int[256];
        // Inverts the permutation stored in neuron[3], so it relies on unbiasNetwork having set
        // those to distinct values 0..255.
        for (int i = 0; i < 256; i++) {
            order[this.network[i][3]] = i;
        }
        int entry = 0;
        int pos = 0;
        // Writes the entries in palette index order, three bytes each, so entry i matches the
        // index indexSearch returns.
        while (entry < 256) {
            int neuronIndex = order[entry];
            int[] neuron = this.network[neuronIndex];
            colormap[pos++] = (byte) neuron[0];
            colormap[pos++] = (byte) neuron[1];
            colormap[pos++] = (byte) neuron[2];
            entry++;
        }
        return colormap;
    }

    // Returns the neuron with the smallest biased distance; the closest neuron's frequency and bias are updated.
    protected int findBestNeuron(int ch0, int ch1, int ch2) {
        int bestDist = Integer.MAX_VALUE;
        int bestBiasDist = Integer.MAX_VALUE;
        int bestPos = -1;
        int bestBiasPos = -1;
        for (int n = 0; n < 256; n++) {
            int[] neuron = this.network[n];
            // Distance is the sum of absolute channel differences.
            int dist = neuron[0] - ch0;
            if (dist < 0) {
                dist = -dist;
            }
            int diff = neuron[1] - ch1;
            if (diff < 0) {
                diff = -diff;
            }
            dist += diff;
            diff = neuron[2] - ch2;
            if (diff < 0) {
                diff = -diff;
            }
            int total = dist + diff;
            if (total < bestDist) {
                bestPos = n;
                bestDist = total;
            }
            // A neuron that just won has bias -65536, so its biased distance is 16 larger
            // (65536>>12), which lets rarely chosen neurons compete.
            int biasDist = total - (this.bias[n] >> 12);
            if (biasDist < bestBiasDist) {
                bestBiasDist = biasDist;
                bestBiasPos = n;
            }
            int current = this.frequency[n];
            // With the starting frequency of 256 this is 0, so decay only begins once wins push a
            // neuron's frequency to 1024 or more.
            int betaFreq = current >> 10;
            this.frequency[n] = current - betaFreq;
            this.bias[n] = this.bias[n] + (betaFreq << 10);
        }
        // The reward goes to the nearest neuron by plain distance, while the caller gets the
        // nearest by biased distance.
        this.frequency[bestPos] = this.frequency[bestPos] + 64;
        this.bias[bestPos] = this.bias[bestPos] - 65536;
        return bestBiasPos;
    }

    // Sorts the network by the second channel and fills colorIndex for indexSearch.
    public void buildColorIndex() {
        int previousValue = 0;
        int startPos = 0;
        int smallPos;
        int[] neuron;
        int smallValue;
        int[] smallest;
        // Selection sort on the second channel; all four slots are swapped, so each neuron keeps
        // its palette index in slot 3.
        for (int pos = 0; pos < 256; pos++) {
            smallPos = pos;
            neuron = this.network[smallPos];
            smallValue = neuron[1];
            for (int j = pos + 1; j < 256; j++) {
                int[] other = this.network[j];
                if (other[1] < smallValue) {
                    smallValue = other[1];
                    smallPos = j;
                }
            }
            smallest = this.network[smallPos];
            if (pos != smallPos) {
                int swap = smallest[0];
                smallest[0] = neuron[0];
                neuron[0] = swap;
                swap = smallest[1];
                smallest[1] = neuron[1];
                neuron[1] = swap;
                swap = smallest[2];
                smallest[2] = neuron[2];
                neuron[2] = swap;
                swap = smallest[3];
                smallest[3] = neuron[3];
                neuron[3] = swap;
            }
            // When the value changes, the previous value's run gets its midpoint, and values
            // skipped in between point to the start of the new run; e.g. a run of 50 at positions
            // 10..13 followed by 52 at 14 gives colorIndex[50] = 12 and colorIndex[51] = 14.
            if (smallValue != previousValue) {
                this.colorIndex[previousValue] = (pos + startPos) >> 1;
                for (int j = previousValue + 1; j < smallValue; j++) {
                    this.colorIndex[j] = pos;
                }
                startPos = pos;
                previousValue = smallValue;
            }
        }
        // Closes the last run against position 255 and points every higher value at 255; the
        // channel values must already be in 0..255 because they index colorIndex.
        this.colorIndex[previousValue] = (startPos + 255) >> 1;
        for (int j = previousValue + 1; j < 256; j++) {
            this.colorIndex[j] = 255;
        }
    }

    public void learn() {
        int samplePixels;
        // Short inputs, below 1509 bytes, are sampled at every pixel.
        if (this.sampleLength < 1509) {
            this.sampleFactor = 1;
        }
        // E.g. sampleFactor 10 gives alphaDecay 33, and 30000 bytes give 1000 samples with a decay
        // step every delta = 10 samples.
        this.alphaDecay = ((this.sampleFactor - 1) / 3) + 30;
        byte[] data = this.pixels;
        samplePixels = this.sampleLength / (this.sampleFactor * 3);
        int delta = samplePixels / 100;
        for (int n = 0; n < 32; n++) {
            this.radPower[n] = 1024 * (((1024 - n * n) * 256) / 1024);
        }
        int step;
        // The stride is a multiple of 3, so pix always lands on a pixel start, and the modulo
        // tests pick a prime factor (499, 491, 487) that does not divide sampleLength, so wrapping
        // around visits spread-out positions; one subtraction on wrap suffices because the stride
        // never exceeds sampleLength here.
        if (this.sampleLength < 1509) {
            step = 3;
        } else if (this.sampleLength % 499 != 0) {
            step = 1497;
        } else if (this.sampleLength % 491 != 0) {
            step = 1473;
        } else {
            step = this.sampleLength % 487 != 0 ? 1461 : 1509;
        }
        int radius = 2048;
        int alpha = 1024;
        int rad = 32;
        int pix = 0;
        int count = 0;
        while (count < samplePixels) {
            // Scales each byte by 16 to the network's working range of 0..4080.
            int ch0 = (data[pix + 0] & 255) << 4;
            int ch1 = (data[pix + 1] & 255) << 4;
            int ch2 = (data[pix + 2] & 255) << 4;
            int best = findBestNeuron(ch0, ch1, ch2);
            alterSingle(alpha, best, ch0, ch1, ch2);
            if (rad != 0) {
                alterNeighbours(rad, best, ch0, ch1, ch2);
            }
            pix += step;
            if (pix >= this.sampleLength) {
                pix -= this.sampleLength;
            }
            count++;
            // Guards the modulo below when fewer than 100 samples make delta 0.
            if (delta == 0) {
                delta = 1;
            }
            if (count % delta == 0) {
                // E.g. with alphaDecay 30, alpha goes from 1024 to 990 and radius from 2048 to
                // 1980, so rad drops from 32 to 30; a rad of 1 or less turns off neighbour
                // updates.
                alpha -= alpha / this.alphaDecay;
                radius -= radius / 30;
                rad = radius >> 6;
                if (rad <= 1) {
                    rad = 0;
                }
                for (int n = 0; n < rad; n++) {
                    this.radPower[n] = (((rad * rad) - (n * n)) * 256) / (rad * rad) * alpha;
                }
            }
        }
    }

    // Searches outwards from colorIndex[ch1] for the closest neuron and returns its original index.
    public int indexSearch(int ch0, int ch1, int ch2) {
        // Needs buildColorIndex to have run first, with ch1 in 0..255; starting at 1000, bestDist
        // makes the method return -1 if no neuron lies within a distance of 999.
        int up = this.colorIndex[ch1];
        int down = up - 1;
        int bestDist = 1000;
        int best = -1;
        while (true) {
            if (up >= 256 && down < 0) {
                return best;
            }
            if (up < 256) {
                int[] neuron = this.network[up];
                int dist = neuron[1] - ch1;
                // The network is sorted by the second channel, so once that gap alone reaches
                // bestDist, no neuron further up can be closer.
                if (dist >= bestDist) {
                    up = 256;
                } else {
                    up++;
                    if (dist < 0) {
                        dist = -dist;
                    }
                    int diff = neuron[0] - ch0;
                    if (diff < 0) {
                        diff = -diff;
                    }
                    dist += diff;
                    // The third channel is added only if the partial sum still beats the best,
                    // which skips work for clear losers.
                    if (dist < bestDist) {
                        diff = neuron[2] - ch2;
                        if (diff < 0) {
                            diff = -diff;
                        }
                        dist += diff;
                        if (dist < bestDist) {
                            best = neuron[3];
                            bestDist = dist;
                        }
                    }
                }
            }
            if (down >= 0) {
                int[] neuron = this.network[down];
                // Mirrors the upward scan; the sign is flipped because neurons below have
                // second-channel values no larger than ch1.
                int dist = ch1 - neuron[1];
                if (dist >= bestDist) {
                    down = -1;
                } else {
                    down--;
                    if (dist < 0) {
                        dist = -dist;
                    }
                    int diff = neuron[0] - ch0;
                    if (diff < 0) {
                        diff = -diff;
                    }
                    dist += diff;
                    if (dist < bestDist) {
                        diff = neuron[2] - ch2;
                        if (diff < 0) {
                            diff = -diff;
                        }
                        dist += diff;
                        if (dist < bestDist) {
                            bestDist = dist;
                            best = neuron[3];
                        }
                    }
                }
            }
        }
    }

    /**
     * The order matters: getColormap and indexSearch rely on the indexes from unbiasNetwork and
     * the sort from buildColorIndex.
     */
    public byte[] quantize() {
        learn();
        unbiasNetwork();
        buildColorIndex();
        return getColormap();
    }

    public void unbiasNetwork() {
        for (int i = 0; i < 256; i++) {
            int[] neuron = this.network[i];
            // Undoes the <<4 scaling of learning, back to byte range; slot 3 takes the current
            // position as the palette index.
            neuron[0] = neuron[0] >> 4;
            neuron[1] = neuron[1] >> 4;
            neuron[2] = neuron[2] >> 4;
            neuron[3] = i;
        }
    }
}
