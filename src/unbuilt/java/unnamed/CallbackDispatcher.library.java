// Members of unnamed.CallbackDispatcher that only library code constructs or calls (CoordinatorLayout and
// BottomSheetDialog window insets, appcompat menu presenter callbacks, GMS connection failures and
// telemetry, Compose DepthSortedSet, ExoPlayer Matroska element parsing and DASH UTC-timing loads,
// EmojiCompat EditText helper, Tink cipher factory, Glide thumbnail query, a provider-metadata
// toString), and onFinished (a MergeWorker that nothing constructs): they read library internals or
// classes that are not on the class path, so they stay out of the build.
   public static CallbackDispatcher instance;
   /**
    * Shared telemetry configuration, built once when the class loads.
    */
   public static final RootTelemetryConfiguration rootTelemetryConfig = new RootTelemetryConfiguration(0, false, false, 0, 0);
   /**
    * Projection used by queryThumbnail, asking only for the "_data" column.
    */
   public static final String[] dataColumns = new String[]{"_data"};
   /**
    * type 15: target is an EditTextHelper bound to the given EditText.
    */
   public CallbackDispatcher(EditText editText) {
      this.type = 15;
      this.target = new EditTextHelper(editText);
   }

   /**
    * Only types 13 and 19 set target here: 13 gets a depth-ordered NodeTreeSet and 19 gets
    * ObjectFactory.create(). Any other type leaves target unassigned by this constructor.
    */
   public CallbackDispatcher(int type) {
      this.type = type;
      int selectedType = this.type;
      if (selectedType != 13) {
         if (selectedType == 19) {
            this.target = ObjectFactory.create();
         }
      } else {
         this.target = new NodeTreeSet(Assertions.depthComparator);
      }
   }

   /**
    * The method is synchronized, so concurrent first callers share one lazily created instance of
    * type 0.
    */
   public static synchronized CallbackDispatcher getInstance() {
      if (instance == null) {
         instance = new CallbackDispatcher(0);
      }

      return instance;
   }

   /**
    * Type 7 treats target as a BottomSheetDialog, and every other type treats it as a
    * CoordinatorLayout. Both branches return the insets unchanged, without consuming them.
    */
   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      if (this.type != 7) {
         InsetsImpl impl = insets.impl;
         CoordinatorLayout layout = (CoordinatorLayout)this.target;
         // Work happens only when the insets differ from the ones stored in w, so repeated
         // identical dispatches do not trigger another layout.
         if (!Objects.equals(layout.w, insets)) {
            layout.w = insets;
            boolean hasTopInset;
            if (insets.getSystemWindowInsetTop() > 0) {
               hasTopInset = true;
            } else {
               hasTopInset = false;
            }

            layout.x = hasTopInset;
            boolean willNotDraw = false;
            // The layout skips drawing only when there is no top inset and no background.
            if (!hasTopInset && layout.getBackground() == null) {
               willNotDraw = true;
            }

            layout.setWillNotDraw(willNotDraw);
            if (!impl.isConsumed()) {
               int childCount = layout.getChildCount();

               for(int i = 0; i < childCount; ++i) {
                  View child = layout.getChildAt(i);
                  WeakHashMap animatorMap = ViewCompat.animatorMap;
                  if (child.getFitsSystemWindows() && ((CoordinatorLayout.LayoutParams)child.getLayoutParams()).getBehavior() != null && impl.isConsumed()) {
                     break;
                  }
               }
            }

            // A layout pass is requested whenever new insets were stored.
            layout.requestLayout();
         }
      } else {
         BottomSheetDialog dialog = (BottomSheetDialog)this.target;
         EdgeToEdgeCallback callback = dialog.edgeToEdgeCallback;
         // The previous edge-to-edge callback is removed before a new one is added, so the
         // behavior holds at most one callback from this dialog across repeated inset changes.
         if (callback != null) {
            dialog.behavior.callbacks.remove(callback);
         }

         // The new callback is built from the current insets and given the dialog's window before
         // it is registered.
         dialog.edgeToEdgeCallback = new EdgeToEdgeCallback(dialog.bottomSheet, insets);
         dialog.edgeToEdgeCallback.setWindow(dialog.getWindow());
         dialog.behavior.addBottomSheetCallback(dialog.edgeToEdgeCallback);
      }

      return insets;
   }

   @Override
   public boolean onOpenSubMenu(MenuBuilder menu) {
      // Type 2 treats target as a menu presenter, and every other type treats it as a
      // CompatDelegate.
      switch(this.type) {
      case 2:
         androidx.appcompat.widget.b presenter = (androidx.appcompat.widget.b)this.target;
         MenuBuilder rootMenu = presenter.l;
         boolean handled = false;
         // Opening the presenter's own root menu l is not handled and returns false. Any other
         // menu must be a SubMenuBuilder, or the cast throws ClassCastException.
         if (menu != rootMenu) {
            // The submenu's item id is recorded in H before the event is forwarded to callback n,
            // whose answer becomes the result. Without a callback the result is false.
            presenter.H = ((SubMenuBuilder)menu).getItem().getItemId();
            MenuPresenter.Callback callback = presenter.n;
            if (callback != null) {
               handled = callback.onOpenSubMenu(menu);
            }
         }

         return handled;
      // The delegate branch returns true even when the window has no callback.
      default:
         Window.Callback windowCallback = ((CompatDelegate)this.target).window.getCallback();
         if (windowCallback != null) {
            // 108 is the support action bar window feature
            windowCallback.onMenuOpened(108, menu);
         }

         return true;
      }
   }

   @Override
   public void onConnectionFailed(ConnectionResult result) {
      BaseGmsClient client = (GmsApiClient)this.target;
      // A result whose error code is 0 is not forwarded as a failure; client.m is called with client.F
      // instead.
      if (result.getErrorCode() == 0) {
         client.m(null, client.F);
      } else {
         // A failure is dropped when no listener x is set. Otherwise the listener's target must be
         // a ConnectionFailedListener.
         TaskCallback listener = client.x;
         if (listener != null) {
            ((ConnectionFailedListener)listener.target).onConnectionFailed(result);
         }
      }

   }

   @Override
   public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
      switch(this.type) {
      case 2:
         // When a submenu closes, its root menu is closed first with false, and then the
         // presenter's callback is told.
         if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder)menu).getRootMenu().close(false);
         }

         MenuPresenter.Callback callback = ((androidx.appcompat.widget.b)this.target).n;
         if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
         }
         break;
      // Other types hand the closing menu to the delegate.
      default:
         ((CompatDelegate)this.target).checkCloseActionMenu(menu);
      }

   }

   /**
    * Only attached nodes may enter the depth-sorted set. An unattached node ends in
    * throwIllegalState before the set is touched.
    */
   public void addNode(TreeNode node) {
      if (!node.isAttached()) {
         ErrorHelper.throwIllegalState("DepthSortedSet.add called on an unattached node");
      }

      ((NodeTreeSet)this.target).add(node);
   }

   /**
    * Handles binary Matroska elements read from input. contentSize is the element's payload
    * length, and the parser's fields carry state between calls.
    */
   public void parseBlockElement(int id, int contentSize, ExtractorInput input) throws IOException {
      MatroskaParser parser = (MatroskaParser)this.target;
      VarintDecoder varintReader = parser.varintReader;
      SparseArray tracks = parser.tracks;
      ParsableByteArray seekEntryIdBytes = parser.seekEntryIdBytes;
      ParsableByteArray scratch = parser.scratch;
      // Ids 161 and 163 share one block reader driven by blockState. State 0 means no header has
      // been read yet, 1 means the track number is known, and 2 means the header and sample sizes
      // are parsed.
      if (id == 161 || id == 163) {
         if (parser.blockState == 0) {
            // The track number is a varint of at most 8 bytes. Its byte length is kept because
            // every later size calculation subtracts it from contentSize.
            parser.blockTrackNumber = (int)varintReader.readUnsignedVarint(input, false, true, 8);
            parser.blockTrackNumberLength = varintReader.lastLength;
            parser.blockDurationUs = -9223372036854775807L;
            parser.blockState = 1;
            scratch.reset(0);
         }

         MatroskaTrack track = (MatroskaTrack)tracks.get(parser.blockTrackNumber);
         // A block for an unknown track is skipped whole, minus the track-number bytes already
         // consumed, and the state returns to 0 for the next block.
         if (track == null) {
            input.skipFully(contentSize - parser.blockTrackNumberLength);
            parser.blockState = 0;
            return;
         }

         // track.output must be non-null; getClass() throws NullPointerException otherwise.
         track.output.getClass();
         if (parser.blockState == 1) {
            parser.readScratch(input, 3);
            // Bits 1 and 2 of the flags byte select the lacing. For example, a flags byte of 0x06
            // gives (6 & 6) >> 1 = 3.
            int lacing = (scratch.getData()[2] & 6) >> 1;
            if (lacing == 0) {
               parser.blockSampleCount = 1;
               int[] sizes = parser.blockSampleSizes;
               if (sizes == null) {
                  sizes = new int[1];
               } else if (sizes.length < 1) {
                  sizes = new int[Math.max(sizes.length * 2, 1)];
               }

               parser.blockSampleSizes = sizes;
               // Without lacing there is one sample filling the rest of the block. For example,
               // contentSize 500 with a 1-byte track number gives a sample of 500 - 1 - 3 = 496
               // bytes.
               sizes[0] = contentSize - parser.blockTrackNumberLength - 3;
            } else {
               parser.readScratch(input, 4);
               // The fourth header byte holds the sample count minus one, so counts run from 1 to
               // 256.
               int sampleCount = (scratch.getData()[3] & 255) + 1;
               parser.blockSampleCount = sampleCount;
               int[] sizes = parser.blockSampleSizes;
               if (sizes == null) {
                  sizes = new int[sampleCount];
               } else if (sizes.length < sampleCount) {
                  // The sizes array is reused across blocks and grows to at least double its old
                  // length. For example, length 4 and count 10 give a new array of 10.
                  sizes = new int[Math.max(sizes.length * 2, sampleCount)];
               }

               parser.blockSampleSizes = sizes;
               if (lacing != 2) {
                  if (lacing == 1) {
                     // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte
                     int sampleIndex = 0;
                     int totalSize = 0;
                     int headerSize = 4;
                     int lastIndex;
                     while(true) {
                        lastIndex = parser.blockSampleCount - 1;
                        if (sampleIndex >= lastIndex) {
                           break;
                        }

                        parser.blockSampleSizes[sampleIndex] = 0;
                        while(true) {
                           int nextHeaderSize = headerSize + 1;
                           parser.readScratch(input, nextHeaderSize);
                           int sizeByte = scratch.getData()[headerSize] & 255;
                           // Size bytes are added up until one is not 255. For example, 255, 255,
                           // 10 gives a sample size of 520. headerSize advances one byte per size
                           // byte.
                           int sampleSize = parser.blockSampleSizes[sampleIndex] += sizeByte;
                           if (sizeByte != 255) {
                              totalSize += sampleSize;
                              sampleIndex++;
                              headerSize = nextHeaderSize;
                              break;
                           }

                           headerSize = nextHeaderSize;
                        }
                     }

                     // The last laced sample gets whatever bytes remain after the track number,
                     // the lacing header and all earlier samples.
                     parser.blockSampleSizes[lastIndex] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
                  } else {
                     if (lacing != 3) {
                        throw ParserException.createForMalformedContainer("Unexpected lacing value: " + lacing, null);
                     }

                     // EBML lacing: first size is a varint, the rest are signed differences
                     int sampleIndex = 0;
                     int totalSize = 0;
                     int headerSize = 4;
                     int lastIndex;
                     while(true) {
                        lastIndex = parser.blockSampleCount - 1;
                        if (sampleIndex >= lastIndex) {
                           break;
                        }

                        parser.blockSampleSizes[sampleIndex] = 0;
                        int readPosition = headerSize + 1;
                        parser.readScratch(input, readPosition);
                        // A zero first byte has no marker bit, so the varint length cannot be
                        // found.
                        if (scratch.getData()[headerSize] == 0) {
                           throw ParserException.createForMalformedContainer("No valid varint length mask found", null);
                        }

                        int maskIndex = 0;
                        int readEnd;
                        long value;
                        while(true) {
                           // maskIndex counts leading zero bits, and the varint is maskIndex + 1
                           // bytes long. The marker bit is masked off before the following bytes
                           // are appended.
                           if (maskIndex >= 8) {
                              value = 0L;
                              readEnd = readPosition;
                              break;
                           }

                           int mask = 1 << 7 - maskIndex;
                           if ((scratch.getData()[headerSize] & mask) == 0) {
                              maskIndex++;
                              continue;
                           }

                           readEnd = readPosition + maskIndex;
                           parser.readScratch(input, readEnd);
                           value = scratch.getData()[headerSize] & 255 & ~mask;
                           for(; readPosition < readEnd; readPosition++) {
                              value = value << 8 | scratch.getData()[readPosition] & 255;
                           }

                           if (sampleIndex > 0) {
                              // After the first size, values are signed: the bias
                              // 2^(7·maskIndex+6) - 1 is subtracted. For example, the one-byte
                              // varint 0x81 holds 1, the bias is 63, and the difference is -62.
                              value -= (1L << maskIndex * 7 + 6) - 1L;
                           }
                           break;
                        }

                        if (value < -2147483648L || value > 2147483647L) {
                           throw ParserException.createForMalformedContainer("EBML lacing sample size out of range.", null);
                        }

                        int sampleSize = (int)value;
                        int[] blockSizes = parser.blockSampleSizes;
                        if (sampleIndex != 0) {
                           // Each later size is the previous size plus the difference, so a
                           // previous size of 100 and a difference of -62 give 38.
                           sampleSize += blockSizes[sampleIndex - 1];
                        }

                        blockSizes[sampleIndex] = sampleSize;
                        totalSize += sampleSize;
                        sampleIndex++;
                        headerSize = readEnd;
                     }

                     parser.blockSampleSizes[lastIndex] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
                  }
               } else {
                  // Fixed-size lacing
                  int lacedSize = contentSize - parser.blockTrackNumberLength - 4;
                  int count = parser.blockSampleCount;
                  // The space is split evenly by integer division, and any remainder is dropped.
                  // For example, contentSize 1002, a 2-byte track number and 3 samples give 996 /
                  // 3 = 332 each.
                  Arrays.fill(sizes, 0, count, lacedSize / count);
               }
            }

            byte[] header = scratch.getData();
            int timecodeHigh = header[0] << 8;
            // The high byte keeps its sign, so the relative timecode is a signed 16-bit value. For
            // example, bytes 0xFF 0xFE give -2. The scaled value is then added to the cluster
            // time.
            int relativeTimecode = header[1] & 255 | timecodeHigh;
            long clusterTimecodeUs = parser.clusterTimecodeUs;
            parser.blockTimeUs = parser.scaleTimecodeToUs(relativeTimecode) + clusterTimecodeUs;
            // blockFlags is 1 for any block on a track of type 2, and for id 163 blocks with bit
            // 0x80 of the flags byte set. Otherwise it is 0.
            parser.blockFlags = track.type != 2 && (id != 163 || (scratch.getData()[2] & 128) != 128) ? 0 : 1;
            parser.blockState = 2;
            parser.blockSampleIndex = 0;
         }

         // For id 163, each sample is written and committed at blockTimeUs + index ×
         // defaultSampleDurationNs / 1000. With 20,000,000 ns per sample, sample 2 lands 40,000 µs
         // after the block start.
         if (id == 163) {
            while(true) {
               int sampleIndex = parser.blockSampleIndex;
               if (sampleIndex >= parser.blockSampleCount) {
                  break;
               }

               int sampleSize = parser.writeSampleData(input, track, parser.blockSampleSizes[sampleIndex], false);
               long blockTimeUs = parser.blockTimeUs;
               parser.commitSampleToOutput(track, parser.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs, parser.blockFlags, sampleSize, 0);
               parser.blockSampleIndex++;
            }

            // The state returns to 0 only after every sample is committed.
            parser.blockState = 0;
            return;
         }

         // For id 161, samples are written with the final flag set, and each written size is
         // stored back into blockSampleSizes. blockState stays at 2, which the id-165 branch below
         // checks.
         while(true) {
            int sampleIndex = parser.blockSampleIndex;
            if (sampleIndex >= parser.blockSampleCount) {
               return;
            }

            int[] blockSizes = parser.blockSampleSizes;
            blockSizes[sampleIndex] = parser.writeSampleData(input, track, blockSizes[sampleIndex], true);
            parser.blockSampleIndex++;
         }
      }

      // The remaining ids each fill one track or seek field from the payload. Any id not listed
      // fails as a malformed container.
      if (id != 165) {
         if (id != 16877) {
            if (id != 16981) {
               if (id != 18402) {
                  if (id != 21419) {
                     if (id != 25506) {
                        if (id != 30322) {
                           throw ParserException.createForMalformedContainer("Unexpected id: " + id, null);
                        }

                        // Like most track fields, this requires being inside a track entry before
                        // currentTrack is written.
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.projectionData = new byte[contentSize];
                        input.readFully(parser.currentTrack.projectionData, 0, contentSize);
                        return;
                     }

                     parser.assertInTrackEntry(id);
                     parser.currentTrack.codecPrivate = new byte[contentSize];
                     input.readFully(parser.currentTrack.codecPrivate, 0, contentSize);
                     return;
                  }

                  // The seek id is right-aligned in a zeroed 4-byte buffer and read as an unsigned
                  // int. For example, a 2-byte payload 0x12 0x34 becomes 00 00 12 34, which is
                  // 0x1234.
                  Arrays.fill(seekEntryIdBytes.getData(), (byte)0);
                  input.readFully(seekEntryIdBytes.getData(), 4 - contentSize, contentSize);
                  seekEntryIdBytes.setPosition(0);
                  parser.seekEntryId = (int)seekEntryIdBytes.readUnsignedInt();
                  return;
               }

               // The key id is read before the track-entry check. The track's crypto data is then
               // built from this key id.
               byte[] keyId = new byte[contentSize];
               input.readFully(keyId, 0, contentSize);
               parser.assertInTrackEntry(id);
               parser.currentTrack.cryptoData = new TrackOutput.CryptoData(1, keyId, 0, 0);
               return;
            }

            parser.assertInTrackEntry(id);
            parser.currentTrack.sampleStrippedBytes = new byte[contentSize];
            input.readFully(parser.currentTrack.sampleStrippedBytes, 0, contentSize);
            return;
         }

         parser.assertInTrackEntry(id);
         MatroskaTrack currentTrack = parser.currentTrack;
         int addIdType = currentTrack.blockAddIdType;
         // Only two blockAddIdType values keep the payload as Dolby Vision config bytes. Every
         // other value is skipped.
         if (addIdType != 1685485123 && addIdType != 1685480259) {
            input.skipFully(contentSize);
            return;
         }

         currentTrack.dolbyVisionConfigBytes = new byte[contentSize];
         input.readFully(currentTrack.dolbyVisionConfigBytes, 0, contentSize);
         return;
      }

      // Id 165 is handled only while a block header is parsed, that is, while blockState is 2.
      if (parser.blockState == 2) {
         MatroskaTrack blockTrack = (MatroskaTrack)tracks.get(parser.blockTrackNumber);
         int blockAdditionalId = parser.blockAdditionalId;
         ParsableByteArray supplementalData = parser.supplementalData;
         // The payload is kept as supplemental data only when blockAdditionalId is 4 on a "V_VP9"
         // track. Otherwise it is skipped.
         if (blockAdditionalId == 4 && "V_VP9".equals(blockTrack.codecId)) {
            supplementalData.reset(contentSize);
            input.readFully(supplementalData.getData(), 0, contentSize);
            return;
         }

         input.skipFully(contentSize);
      }

   }

   /**
    * A cancelled load is reported to the manifest event dispatcher with both time fields set to
    * Long.MIN_VALUE + 1, the unset value used elsewhere in these files.
    */
   @Override
   public void onLoadCanceled(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
      ParsingLoadTask task = (ParsingLoadTask)loadable;
      DashStreamSource source = (DashStreamSource)this.target;
      Object idSource = LoadEvent.idSource;
      long loadTaskId = task.loadTaskId;
      Uri uri = task.dataSource.lastOpenedUri;
      LoadEvent event = new LoadEvent();
      source.loadErrorPolicy.getClass();
      source.manifestEventDispatcher.loadCanceled(event, task.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
   }

   /**
    * Every error is reported and logged, and the manifest is processed anyway. The method returns
    * DONT_RETRY on every call, so one failure ends the time lookup.
    */
   @Override
   public RetryAction onLoadError(LoadTask loadable, IOException error, int errorCount) {
      ParsingLoadTask task = (ParsingLoadTask)loadable;
      DashStreamSource source = (DashStreamSource)this.target;
      LoadEventDispatcher dispatcher = source.manifestEventDispatcher;
      Object idSource = LoadEvent.idSource;
      long loadTaskId = task.loadTaskId;
      Uri uri = task.dataSource.lastOpenedUri;
      dispatcher.loadError(new LoadEvent(), task.type, error, true);
      source.loadErrorPolicy.getClass();
      com.google.android.exoplayer2.util.Log.e("DashMediaSource", "Failed to resolve time offset.", error);
      source.processManifest(true);
      return TaskLoader.DONT_RETRY;
   }

   /**
    * Handles integer Matroska elements. Most ids that write currentTrack call assertInTrackEntry
    * first, and cue values call assertInCues.
    */
   public void parseIntegerElement(long value, int id) throws ParserException {
      MatroskaParser parser = (MatroskaParser)this.target;
      switch(id) {
      case 131:
         parser.assertInTrackEntry(id);
         parser.currentTrack.type = (int)value;
         break;
      case 136:
         parser.assertInTrackEntry(id);
         MatroskaTrack track = parser.currentTrack;
         boolean flagDefault;
         // Only the value 1 sets flagDefault. Values such as 0 or 2 give false.
         if (value == 1L) {
            flagDefault = true;
         } else {
            flagDefault = false;
         }

         track.flagDefault = flagDefault;
         break;
      case 155:
         parser.blockDurationUs = parser.scaleTimecodeToUs(value);
         break;
      case 159:
         parser.assertInTrackEntry(id);
         parser.currentTrack.channelCount = (int)value;
         break;
      case 176:
         parser.assertInTrackEntry(id);
         parser.currentTrack.width = (int)value;
         break;
      case 179:
         parser.assertInCues(id);
         // Cue times are stored scaled to microseconds, in the order they are read.
         parser.cueTimesUs.add(parser.scaleTimecodeToUs(value));
         break;
      case 186:
         parser.assertInTrackEntry(id);
         parser.currentTrack.height = (int)value;
         break;
      case 215:
         parser.assertInTrackEntry(id);
         parser.currentTrack.number = (int)value;
         break;
      case 231:
         parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value);
         break;
      case 238:
         parser.blockAdditionalId = (int)value;
         break;
      case 241:
         // Only the first cluster position of each cue point is recorded.
         // seenClusterPositionForCurrentCuePoint blocks later ones until something else clears the
         // flag.
         if (!parser.seenClusterPositionForCurrentCuePoint) {
            parser.assertInCues(id);
            parser.cueClusterPositions.add(value);
            parser.seenClusterPositionForCurrentCuePoint = true;
         }
         break;
      case 251:
         parser.blockHasReferenceBlock = true;
         break;
      case 16871:
         parser.assertInTrackEntry(id);
         parser.currentTrack.blockAddIdType = (int)value;
         break;
      case 16980:
         // These version and encoding elements are checks only: they store nothing and throw for
         // any value the parser does not accept.
         if (value != 3L) {
            throw ParserException.createForMalformedContainer("ContentCompAlgo " + value + " not supported", null);
         }
         break;
      case 17029:
         if (value < 1L || value > 2L) {
            throw ParserException.createForMalformedContainer("DocTypeReadVersion " + value + " not supported", null);
         }
         break;
      case 17143:
         if (value != 1L) {
            throw ParserException.createForMalformedContainer("EBMLReadVersion " + value + " not supported", null);
         }
         break;
      case 18401:
         if (value != 5L) {
            throw ParserException.createForMalformedContainer("ContentEncAlgo " + value + " not supported", null);
         }
         break;
      case 18408:
         if (value != 1L) {
            throw ParserException.createForMalformedContainer("AESSettingsCipherMode " + value + " not supported", null);
         }
         break;
      case 20529:
         if (value != 0L) {
            throw ParserException.createForMalformedContainer("ContentEncodingOrder " + value + " not supported", null);
         }
         break;
      case 20530:
         if (value != 1L) {
            throw ParserException.createForMalformedContainer("ContentEncodingScope " + value + " not supported", null);
         }
         break;
      case 21420:
         // Seek positions are stored as absolute offsets. For example, a segment content position
         // of 100 and a value of 4000 give 4100.
         parser.seekEntryPosition = parser.segmentContentPosition + value;
         break;
      case 21432:
         parser.assertInTrackEntry(id);
         // Stereo mode values map as 0→0, 1→2, 3→1 and 15→3. Any other value leaves stereoMode
         // unchanged.
         switch((int)value) {
         case 0:
            parser.currentTrack.stereoMode = 0;
            return;
         case 1:
            parser.currentTrack.stereoMode = 2;
            return;
         case 3:
            parser.currentTrack.stereoMode = 1;
            return;
         case 15:
            parser.currentTrack.stereoMode = 3;
            return;
         default:
            return;
         }
      case 21680:
         parser.assertInTrackEntry(id);
         parser.currentTrack.displayWidth = (int)value;
         break;
      case 21682:
         parser.assertInTrackEntry(id);
         parser.currentTrack.displayUnit = (int)value;
         break;
      case 21690:
         parser.assertInTrackEntry(id);
         parser.currentTrack.displayHeight = (int)value;
         break;
      case 21930:
         parser.assertInTrackEntry(id);
         parser.currentTrack.flagForced = value == 1L;
         break;
      case 21998:
         parser.assertInTrackEntry(id);
         parser.currentTrack.maxBlockAdditionId = (int)value;
         break;
      case 22186:
         parser.assertInTrackEntry(id);
         parser.currentTrack.codecDelayNs = value;
         break;
      case 22203:
         parser.assertInTrackEntry(id);
         parser.currentTrack.seekPreRollNs = value;
         break;
      case 25188:
         parser.assertInTrackEntry(id);
         parser.currentTrack.audioBitDepth = (int)value;
         break;
      case 30114:
         parser.discardPadding = value;
         break;
      case 30321:
         parser.assertInTrackEntry(id);
         // Projection types 0 to 3 are copied as they are, and other values leave projectionType
         // unchanged.
         switch((int)value) {
         case 0:
            parser.currentTrack.projectionType = 0;
            return;
         case 1:
            parser.currentTrack.projectionType = 1;
            return;
         case 2:
            parser.currentTrack.projectionType = 2;
            return;
         case 3:
            parser.currentTrack.projectionType = 3;
            return;
         default:
            return;
         }
      case 2352003:
         parser.assertInTrackEntry(id);
         // This per-track duration spaces the samples committed by parseBlockElement.
         parser.currentTrack.defaultSampleDurationNs = (int)value;
         break;
      case 2807729:
         parser.timecodeScale = value;
         break;
      default:
         // The nested switch covers a few more color ids. Any id left over is ignored without an
         // error.
         switch(id) {
         case 21945:
            parser.assertInTrackEntry(id);
            switch((int)value) {
            case 1:
               // Range values 1 and 2 are swapped on the way in, and other values are ignored.
               parser.currentTrack.colorRange = 2;
               return;
            case 2:
               parser.currentTrack.colorRange = 1;
               return;
            default:
               return;
            }
         case 21946:
            parser.assertInTrackEntry(id);
            int colorTransfer = ColorInfo.isoTransferCharacteristicsToColorTransfer((int)value);
            // A conversion result of -1 leaves the current transfer unchanged.
            if (colorTransfer != -1) {
               parser.currentTrack.colorTransfer = colorTransfer;
            }
            break;
         case 21947:
            parser.assertInTrackEntry(id);
            // hasColorInfo is set even when the primaries do not convert and colorSpace stays
            // unchanged.
            parser.currentTrack.hasColorInfo = true;
            int colorSpace = ColorInfo.isoColorPrimariesToColorSpace((int)value);
            if (colorSpace != -1) {
               parser.currentTrack.colorSpace = colorSpace;
            }
            break;
         case 21948:
            parser.assertInTrackEntry(id);
            parser.currentTrack.maxContentLuminance = (int)value;
            break;
         case 21949:
            parser.assertInTrackEntry(id);
            parser.currentTrack.maxFrameAverageLuminance = (int)value;
         }
      }

   }

   /**
    * Removal requires an attached node, just like addNode, and returns the set's own result.
    */
   public boolean removeNode(TreeNode node) {
      if (!node.isAttached()) {
         ErrorHelper.throwIllegalState("DepthSortedSet.remove called on an unattached node");
      }

      return ((NodeTreeSet)this.target).remove(node);
   }

   /**
    * The load result must be a Long, since it is unboxed. The offset is that value minus the local
    * elapsed time. For example, a result of 1,000,500 at elapsed 400 gives 1,000,100.
    */
   @Override
   public void onLoadCompleted(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs) {
      ParsingLoadTask task = (ParsingLoadTask)loadable;
      DashStreamSource source = (DashStreamSource)this.target;
      Object idSource = LoadEvent.idSource;
      long loadTaskId = task.loadTaskId;
      Uri uri = task.dataSource.lastOpenedUri;
      LoadEvent event = new LoadEvent();
      source.loadErrorPolicy.getClass();
      source.manifestEventDispatcher.loadCompleted(event, task.type);
      source.elapsedRealtimeOffsetMs = (Long)task.result - elapsedRealtimeMs;
      source.processManifest(true);
   }

   @Override
   public void onFinished() {
      int state = MergeWorker.mergeState;
      Context context = (Context)((MergeWorker)this.target).context;
      // Without a context, nothing is broadcast.
      if (context == null) {
         return;
      }

      // Completion is announced as a broadcast with the action "BROADCAST_ACTION_MERGE_DONE".
      context.sendBroadcast(new Intent("BROADCAST_ACTION_MERGE_DONE"));
   }


   /**
    * Type 13 prints the node set, and type 23 prints the component name in short form. Every other
    * type falls back to Object's default text.
    */
   @Override
   public String toString() {
      int selectedType = this.type;
      String description;
      if (selectedType != 13) {
         if (selectedType != 23) {
            description = super.toString();
         } else {
            description = "ProviderMetadata{ componentName=" + ((ComponentName)this.target).flattenToShortString() + " }";
         }
      } else {
         description = ((NodeTreeSet)this.target).toString();
      }

      return description;
   }

   /**
    * Delegates to the cipher source with null as the second argument.
    */
   @Override
   public Object getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
      return ((CipherSource)this.target).getCipher(transformation, null);
   }

   /**
    * Looks up the external image thumbnail rows whose image_id equals the URI's last path segment
    * and whose kind is 1. Only the "_data" column is returned, and the result may be null, as
    * ContentResolver.query can return.
    */
   @Override
   public Cursor queryThumbnail(Uri uri) {
      String[] selectionArgs = new String[]{uri.getLastPathSegment()};
      return ((ContentResolver)this.target).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, dataColumns, "kind = 1 AND image_id = ?", selectionArgs, null);
   }
